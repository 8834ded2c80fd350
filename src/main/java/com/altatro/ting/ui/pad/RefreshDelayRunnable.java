/*
 * Runs 100 ms after a pull: clears the fragment's refreshing flag so a new pull can start, then
 * asks MediaTaskManager to sync everything and report to a RefreshLoadCallback.
 */
package com.altatro.ting.ui.pad;

import com.altatro.ting.util.MediaTaskManager;

final class RefreshDelayRunnable implements Runnable {
    final FeatureRefreshListener listener;

    RefreshDelayRunnable(FeatureRefreshListener featureRefreshListener) {
        this.listener = featureRefreshListener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshing = false;
        MediaTaskManager.getInstance(listener.fragment.getSherlockActivity()).syncAll(new RefreshLoadCallback(this));
    }
}
