/*
 * Feeds each touch to the fragment's gestureDetector and returns false, so the event is not
 * consumed and the view still handles it.
 */
package com.altatro.ting.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class FeatureTouchListener implements View.OnTouchListener {
	final FeatureFragment featureFragment;

	FeatureTouchListener(FeatureFragment featureFragment) {
		this.featureFragment = featureFragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.featureFragment.gestureDetector.onTouchEvent(event);
		return false;
	}
}
