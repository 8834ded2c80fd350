/*
 * OK-button handler that starts a LibraryCopyTask, whose progress dialog appears on the stored
 * activity; when the copy ends, DownloadProgressCallback reads this listener's callback field and
 * reports progress 2.
 */
package com.altatro.dict;

import android.app.Activity;
import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

final class KitkatPathOkListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final ProgressCallback callback;

	KitkatPathOkListener(Activity activity, ProgressCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		LibraryCopyTask task = new LibraryCopyTask(activity, new DownloadProgressCallback(this));
		task.execute(new String[0]);
	}
}
