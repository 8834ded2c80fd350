package com.altatro.ting.ui.fragment;

final class PullRefreshRunnable implements Runnable {
    
    PullRefreshRunnable(final PullRefreshListener2 pullRefreshListener2) {
        this.listener = pullRefreshListener2;
    }
    
    final PullRefreshListener2 listener;
    
    @Override
    public final void run() {
        FeatureFragment.reloadData(listener.fragment);
        listener.fragment.delayHandler.removeCallbacks(this);
    }
}
