/*
 * On any broadcast it posts a PurchaseCheckRunnable to the purchase activity's handler, so the VIP
 * check and UI changes run there instead of inside onReceive.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PurchaseReceiver extends BroadcastReceiver {
	final PurchaseActivity activity;

	PurchaseReceiver(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			this.activity.handler.post(new PurchaseCheckRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
