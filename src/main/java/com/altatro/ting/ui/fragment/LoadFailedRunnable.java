/*
 * Run on the UI thread when the feature load reports failure: shows a short load-failed toast
 * (duration 0 is Toast.LENGTH_SHORT) and ends the pull-to-refresh indicator.
 */
package com.altatro.ting.ui.fragment;

import android.widget.Toast;

import com.altatro.ting.ResourceIds;

final class LoadFailedRunnable implements Runnable {
    
    LoadFailedRunnable(final FeatureLoadCallback featureloadcallback) {
        this.listener = featureloadcallback;
    }
    
    final FeatureLoadCallback listener;
    
    @Override
    public final void run() {
        Toast.makeText(listener.fragment.getSherlockActivity(), listener.fragment.getString(ResourceIds.load_failed), 0).show();
        listener.fragment.pullToRefresh.onRefreshComplete();
    }
    
}
