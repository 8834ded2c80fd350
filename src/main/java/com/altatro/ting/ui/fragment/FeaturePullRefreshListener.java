/*
 * On a pull-to-refresh gesture, posts a PullRefreshRunnable to the fragment's delayHandler, which
 * reloads the feature data 1000 ms later; each pull posts a new runnable.
 */
package com.altatro.ting.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.VerticalListScrollView;

final class FeaturePullRefreshListener implements
        PullToRefreshBase.OnRefreshListener<VerticalListScrollView> {
    
    FeaturePullRefreshListener(final FeatureFragment featureFragment) {
        this.fragment = featureFragment;
    }
    
    final FeatureFragment fragment;
    
    @Override
    public final void onRefresh(
            final PullToRefreshBase<VerticalListScrollView> pullToRefreshBase) {
        fragment.delayHandler.postDelayed(new PullRefreshRunnable(this), 1000L);
    }
    
}
