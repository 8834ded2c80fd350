/*
 * Cancel handler that deletes the given file, ignoring its result and printing any exception, sets
 * LocalStorage.MAIN_PATH_TYPE to 5, reports progress 1 to the callback if present and cancels the
 * dialog.
 */
package com.altatro.dict;

import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

import java.io.File;

final class MovingAlertCancelListener implements DialogInterface.OnClickListener {
	final File file;
	final ProgressCallback callback;

	MovingAlertCancelListener(File file, ProgressCallback callback) {
		this.file = file;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		try {
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LocalStorage.MAIN_PATH_TYPE = 5;
		if (callback != null)
			callback.onProgress(1);
		dialogInterface.cancel();
	}
}
