/*
 * Calls notifyDataChanged on the feature fragment for every broadcast received, without touching
 * autoRefresh, unlike FeatureUpdateReceiver's posted runnable.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeatureReloadReceiver extends BroadcastReceiver {
	final FeatureFragment featureFragment;

	FeatureReloadReceiver(FeatureFragment featureFragment) {
		super();
		this.featureFragment = featureFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.featureFragment.notifyDataChanged();
	}
}
