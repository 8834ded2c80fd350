/*
 * Runnable posted by PullRefreshListener that submits a remote refresh through MediaTaskManager,
 * with a RefreshResultCallback that reaches the fragment back through this runnable.
 */
package com.altatro.ting.ui.fragment;

import com.altatro.ting.util.MediaTaskManager;

final class RefreshRunnable implements Runnable {
    final PullRefreshListener listener;

    RefreshRunnable(PullRefreshListener pullRefreshListener) {
        this.listener = pullRefreshListener;
    }

    @Override
    public final void run() {
        MediaTaskManager.getInstance(this.listener.fragment.getSherlockActivity()).submitRemote(new RefreshResultCallback(this));
    }
}
