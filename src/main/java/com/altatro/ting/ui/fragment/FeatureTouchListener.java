package com.altatro.ting.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class FeatureTouchListener implements View.OnTouchListener {
	final FeatureFragment featureFragment;

	FeatureTouchListener(FeatureFragment paramFeatureFragment) {
		this.featureFragment = paramFeatureFragment;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.featureFragment.gestureDetector.onTouchEvent(paramMotionEvent);
		// Gestures are only observed; returning false lets the view still handle the touch.
		return false;
	}
}
