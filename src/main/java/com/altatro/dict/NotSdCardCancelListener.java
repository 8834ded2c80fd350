/*
 * Runs when the dialog is cancelled rather than when a button is clicked; it signals completion to
 * the callback if present and then finishes the activity.
 */
package com.altatro.dict;

import android.app.Activity;
import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

final class NotSdCardCancelListener implements DialogInterface.OnCancelListener {
	final ProgressCallback callback;
	final Activity activity;

	NotSdCardCancelListener(com.altatro.ting.util.ProgressCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if (callback != null)
			callback.onComplete();
		activity.finish();
	}
}
