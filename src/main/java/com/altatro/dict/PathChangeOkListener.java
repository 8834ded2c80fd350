/*
 * OK-button handler that asks LocalStorage to change the library's full path for the stored
 * activity, then reports progress 2 to the callback if present, only after that call returns.
 */
package com.altatro.dict;

import android.app.Activity;
import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

final class PathChangeOkListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final ProgressCallback callback;

	PathChangeOkListener(Activity activity, ProgressCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		LocalStorage.changeNewLibraryFullPath(activity);
		if (callback != null)
			callback.onProgress(2);
	}
}
