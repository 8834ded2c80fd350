package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeatureRefreshReceiver extends BroadcastReceiver {
	final FeatureFragment featureFragment;

	FeatureRefreshReceiver(
			FeatureFragment paramFeatureFragment) {
		super();
		this.featureFragment = paramFeatureFragment;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// Any broadcast only readjusts the header height; no data is reloaded.
		this.featureFragment.adjustHeaderHeight();
	}
}
