/*
 * Runs one API client count call off the UI thread for CustomizeManager. Back on the UI thread it
 * hides the manager's progress dialog, shows any nonzero result as a toast, and clears the
 * manager's syncTask so that a later sync can start.
 */
package com.altatro.dict;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.data.FrdicApiClient;

/**
 * Despite its name it only calls FrdicApiClient.getCount in the background, then closes the manager's
 * progress dialog.
 */
final class AccountLogoutTask extends AsyncTask<String, Integer, Integer> {
	
	final CustomizeManager customizeManager;

	AccountLogoutTask(CustomizeManager customizeManager) {
		this.customizeManager = customizeManager;
	}

	@Override
	protected Integer doInBackground(final String... params) {
		return logoutInBackground();
	}

	@Override
	protected void onPostExecute(final Integer result) {
		showResult(result);
	}

	private void showResult(final Integer result) {
		CustomizeManager customizeManager = this.customizeManager;
		customizeManager.progressDialog.dismiss();
		// Zero means there is nothing to report; any other value is used as a string resource id.
		if (result.intValue() != 0) {
			Toast.makeText(JniApi.appcontext, JniApi.appcontext.getString(result.intValue()),
					Toast.LENGTH_LONG).show();
		}
		customizeManager.syncTask = null;
	}

	private static Integer logoutInBackground() {
		FrdicApiClient.getInstance();
		return FrdicApiClient.getCount();
	}
}
