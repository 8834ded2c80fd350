/*
 * Defers its work to the fragment's handler by posting a FeatureUpdateRunnable, which sets
 * autoRefresh and notifies the data change on that handler's thread.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeatureUpdateReceiver extends BroadcastReceiver {
	final FeatureFragment featureFragment;

	FeatureUpdateReceiver(FeatureFragment featureFragment) {
		super();
		this.featureFragment = featureFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.featureFragment.handler.post(new FeatureUpdateRunnable(this));
	}
}
