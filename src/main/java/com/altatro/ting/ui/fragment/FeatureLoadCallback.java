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
        if (fragment.getSherlockActivity() != null) {
            fragment.getSherlockActivity().runOnUiThread(new LoadFailedRunnable(this));
        }
    }
    
}
