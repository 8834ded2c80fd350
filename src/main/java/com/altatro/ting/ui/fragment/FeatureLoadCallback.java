package com.altatro.ting.ui.fragment;

import com.altatro.ting.util.widget.TaskCallback;

final class FeatureLoadCallback implements TaskCallback {
    FeatureLoadCallback(final FeatureFragment featureFragment) {
        this.fragment = featureFragment;
    }
    
    final FeatureFragment fragment;
    
    @Override
    public final void onStart() {
    }
    
    @Override
    public final void onResult(final Object obj) {
        // The sync reports true when it got the homepage (its broadcast then reloads the page):
        // the pull ends; false shows the failure.
        if (fragment.getSherlockActivity() != null && Boolean.TRUE.equals(obj)) {
            fragment.getSherlockActivity().runOnUiThread(new RefreshCompleteRunnable(fragment));
        } else if (fragment.getSherlockActivity() != null) {
            fragment.getSherlockActivity().runOnUiThread(new LoadFailedRunnable(this));
        }
    }
    
}
