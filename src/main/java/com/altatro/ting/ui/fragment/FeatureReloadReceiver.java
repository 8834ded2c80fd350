package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FeatureReloadReceiver extends BroadcastReceiver {
	final FeatureFragment featureFragment;

	FeatureReloadReceiver(FeatureFragment paramFeatureFragment) {
		super();
		this.featureFragment = paramFeatureFragment;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// Reloads without touching autoRefresh, so its current value is kept.
		this.featureFragment.notifyDataChanged();
	}
}
