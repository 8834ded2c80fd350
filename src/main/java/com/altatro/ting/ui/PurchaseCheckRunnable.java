/*
 * Runs on the purchase activity's handler after PurchaseReceiver posts it. If the application
 * reports VIP status, it shows a success toast, hides the purchase layout and finishes the
 * activity; otherwise it does nothing. Any exception is printed and swallowed.
 */
package com.altatro.ting.ui;

import android.view.View;
import android.widget.Toast;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;

final class PurchaseCheckRunnable implements Runnable {
	final PurchaseReceiver receiver;

	PurchaseCheckRunnable(PurchaseReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		try {
			if (EudicApplication.isVip()) {
				Toast.makeText(
						this.receiver.activity.getApplicationContext(),
						this.receiver.activity
								.getString(ResourceIds.purchaseSuccess),
						Toast.LENGTH_LONG).show();
				View layout = this.receiver.activity
						.findViewById(ResourceIdsPrimary.purchaseLayout);
				layout.setVisibility(View.GONE);
				this.receiver.activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
