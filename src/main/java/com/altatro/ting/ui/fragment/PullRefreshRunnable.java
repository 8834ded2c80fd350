/*
 * Reloads the feature data once a pull's delay ends, then removes any still-queued posting of this
 * same instance from the handler.
 */
package com.altatro.ting.ui.fragment;

final class PullRefreshRunnable implements Runnable {
    
    PullRefreshRunnable(final FeaturePullRefreshListener listener) {
        this.listener = listener;
    }
    
    final FeaturePullRefreshListener listener;
    
    @Override
    public final void run() {
        FeatureFragment.reloadData(listener.fragment);
        listener.fragment.delayHandler.removeCallbacks(this);
    }
}
