/*
 * Button handler that reports progress 0 rather than completion to the callback if present, then
 * finishes the activity after the callback returns.
 */
package com.altatro.dict;

import android.app.Activity;
import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

final class NotSdCardOkListener implements DialogInterface.OnClickListener {
	final ProgressCallback callback;
	final Activity activity;

	NotSdCardOkListener(ProgressCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (callback != null)
			callback.onProgress(0);
		activity.finish();
	}
}
