/*
 * Copies the library folder from the previous storage root to external storage on a background
 * thread while a horizontal progress dialog tracks it. The constructor shows the dialog
 * immediately, so the task must be created on the UI thread. doInBackground runs copyLibrary,
 * whose progress returns through CopyProgressForwarder and postProgress as string triples, and
 * onPostExecute closes the dialog before passing the result code to the TaskCallback.
 */
package com.altatro.dict;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.altatro.dict.util.JniApi;
import com.altatro.dict.util.StorageRootLister;
import com.altatro.ting.Strings;
import com.altatro.ting.util.widget.TaskCallback;

import java.io.File;
import java.io.IOException;

final class LibraryCopyTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return copyLibrary();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Integer integer = (Integer) obj;
		super.onPostExecute(integer);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		listener.onResult(integer);
	}

	@Override
	protected final void onProgressUpdate(Object objs[]) {
		// Each update is a triple of message, integer progress and stage flag, and flag "1"
		// switches to the stage title; for example, {"update: ", "45", "0"} sets the message and
		// progress 45, while non-numeric progress is caught and skips the whole update.
		String as[] = (String[]) objs;
		super.onProgressUpdate(as);
		try {
			int i = Integer.parseInt(as[1]);
			if ("1".equals(as[2])) {
				progressDialog.setTitle(activity.getString(Strings.copy_library_stage_title));
			}
			progressDialog.setMessage(as[0]);
			progressDialog.setProgress(i);

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private Activity				activity;
	private TaskCallback			listener;
	private ProgressDialog			progressDialog;

	LibraryCopyTask(Activity activity, TaskCallback callback) {
		this.activity = activity;
		listener = callback;
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setTitle(this.activity.getString(Strings.copy_library_title));
		progressDialog.setIndeterminate(false);
		// Style 1 is ProgressDialog.STYLE_HORIZONTAL, which shows a determinate bar.
		progressDialog.setProgressStyle(1);
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Exposes the protected publishProgress to CopyProgressForwarder, which calls it from the
	 * background copy.
	 */
	void postProgress(String values[]) {
		publishProgress(values);
	}

	// Copies the library folder from the previous location to external storage; 3 on success or nothing to copy, 2 on failure
	private Integer copyLibrary() {
		String tempPath = LocalStorage.tempLastLocalLibParentPath;

		File src = new File(tempPath, JniApi.appcontext.getString(Strings.library_folder_name));
		int path_type = 3;
		// With no source folder there is nothing to copy, so the main root is reset and the result
		// stays 3.
		if (!src.exists()) {
			LocalStorage.setMainLocalRootPath(null, true);
		} else {
			File dst = new File(Environment.getExternalStorageDirectory(), JniApi.appcontext.getString(Strings.library_folder_name));
			// The destination folder is created before the copy starts writing into it.
			LocalStorage.makePathDir(dst);

			try {
				StorageRootLister.copyRecursively(src, dst, new CopyProgressForwarder(this));
				LocalStorage.setMainLocalRootPath(null, true);
			} catch (IOException ioexception) {
				// On IOException the main root path is left untouched and the result becomes 2.
				ioexception.printStackTrace();
				path_type = 2;
			}
		}
		return Integer.valueOf(path_type);
	}

	private void updateProgress(String updates[]) {
		super.onProgressUpdate(updates);
		try {
			int progress = Integer.parseInt(updates[1]);
			if ("1".equals(updates[2])) {
				progressDialog.setTitle(activity.getString(Strings.copy_library_stage_title));
			}
			progressDialog.setMessage(updates[0]);
			progressDialog.setProgress(progress);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void finishCopy(Integer integer) {
		super.onPostExecute(integer);
		listener.onResult(integer);
	}
}
