package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeatureUpdateReceiver extends BroadcastReceiver {
	final FeatureFragment featureFragment;

	FeatureUpdateReceiver(FeatureFragment paramFeatureFragment) {
		super();
		this.featureFragment = paramFeatureFragment;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// Posted to the fragment's handler so the update runs there, not inside onReceive.
		this.featureFragment.handler.post(new FeatureUpdateRunnable(this));
	}
}
