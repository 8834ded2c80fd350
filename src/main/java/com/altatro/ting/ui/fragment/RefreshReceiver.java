/*
 * Reloads the feature data on each broadcast it receives; any exception from the reload is caught
 * and dropped, so none leaves onReceive.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {

	RefreshReceiver(final FeatureFragment featureFragment) {
		this.fragment = featureFragment;
	}
    
    final FeatureFragment fragment;
    
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		try {
            FeatureFragment.reloadData(fragment);
        } catch (Exception exception) {
        }	}
}
