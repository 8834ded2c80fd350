/*
 * Handles the purchase button. A user who is not logged in gets a toast and is sent to
 * LoginActivity. A logged-in user gets PurchaseWebActivity, started for a result with request code
 * 0, so its result returns to PurchaseActivity.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;

final class PurchaseClickListener implements View.OnClickListener {
	final PurchaseActivity activity;

	PurchaseClickListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!EudicApplication.isLoggedIn()) {
			Toast.makeText(
					activity,
					activity.getString(ResourceIds.loginRequired),
					Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent(activity,
					LoginActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,
					PurchaseWebActivity.class);
			activity.startActivityForResult(intent,
					0);
		}
	}
}
