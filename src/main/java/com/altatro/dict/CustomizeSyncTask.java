/*
 * Runs CustomizeManager.syncWithServer on a background thread and hands its resource id to the
 * default AsyncTask completion step, which shows no dialog or message.
 */
package com.altatro.dict;

import android.os.AsyncTask;

final class CustomizeSyncTask extends AsyncTask<String, Integer, Integer> {
	
	final CustomizeManager customizeManager;

	CustomizeSyncTask(final CustomizeManager aCustomizeMgr) {
		customizeManager = aCustomizeMgr;
	}

	@Override
	protected Integer doInBackground(final String... params) {
		return syncInBackground();
	}

	@Override
	protected void onPostExecute(final Integer result) {
		notifyResult(result);
	}

	private void notifyResult(final Integer result) {
		super.onPostExecute(result);
	}

	private Integer syncInBackground() {
		Integer i = CustomizeManager.syncWithServer();
		return i;
	}

}
