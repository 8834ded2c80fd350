/*
 * On each broadcast it recalculates the feature header's height by calling adjustHeaderHeight on
 * the fragment, regardless of the intent's action or extras.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeatureRefreshReceiver extends BroadcastReceiver {
	final FeatureFragment featureFragment;

	FeatureRefreshReceiver(
			FeatureFragment featureFragment) {
		super();
		this.featureFragment = featureFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.featureFragment.adjustHeaderHeight();
	}
}
