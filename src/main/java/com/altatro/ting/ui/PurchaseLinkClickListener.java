/*
 * Opens the purchase link string resource with an ACTION_VIEW intent, so the system picks a
 * handler for it. Any failure, such as no activity able to handle the link, is printed and
 * ignored.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.altatro.ting.ResourceIds;

final class PurchaseLinkClickListener implements View.OnClickListener {
	final PurchaseActivity activity;

	PurchaseLinkClickListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(this.activity
							.getString(ResourceIds.purchaseLinkUrl)));
			this.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
