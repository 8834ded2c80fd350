package com.altatro.ting.ui.fragment;

/**
 * Ends the home page's pull to refresh.
 */
final class RefreshCompleteRunnable implements Runnable {
    final FeatureFragment fragment;

    RefreshCompleteRunnable(FeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pullToRefresh.onRefreshComplete();
    }
}
