/*
 * OK handler that signals completion to the callback if present and then finishes the activity, so
 * the callback runs before the activity begins closing.
 */
package com.altatro.dict;

import android.app.Activity;
import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

final class MovingAlertOkListener implements DialogInterface.OnClickListener {
	final ProgressCallback callback;
	final Activity activity;

	MovingAlertOkListener(ProgressCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (callback != null)
			callback.onComplete();
		activity.finish();
	}
}
