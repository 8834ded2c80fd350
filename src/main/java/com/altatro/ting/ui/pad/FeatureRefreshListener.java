/*
 * Starts a pull-to-refresh of PadFeatureFragment: the refreshing flag makes repeat pulls do
 * nothing while one is queued, and the sync is put off by 100 ms through RefreshDelayRunnable,
 * which clears that flag when it runs.
 */
package com.altatro.ting.ui.pad;

import android.os.Handler;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeatureRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final PadFeatureFragment fragment;

    FeatureRefreshListener(PadFeatureFragment padFeatureFragment) {
        this.fragment = padFeatureFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (!fragment.refreshing) {
            fragment.refreshing = true;
            new Handler().postDelayed(new RefreshDelayRunnable(this), 100L);
        }
    }
}
