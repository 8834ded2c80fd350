/*
 * Checks the network and login in the background for NetWorkErrorActivity. It fetches the media
 * homepage twice, and when the second fetch returns true it also requests categories. On the UI
 * thread it then dismisses the activity's progress dialog and shows the retry button. On success
 * it also finishes the activity with RESULT_OK.
 */
package com.altatro.ting.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

final class CheckNetworkTask extends AsyncTask<Object, Object, String> {
	final NetWorkErrorActivity activity;

	private CheckNetworkTask(NetWorkErrorActivity activity) {
		this.activity = activity;
	}

	CheckNetworkTask(NetWorkErrorActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final String doInBackground(Object... params) {
		return this.checkLogin();
	}

	private String checkLogin() {
		FrdicApiClient apiClient = FrdicApiClient.getInstance();
		apiClient.fetchMediaHomepage();
		boolean loginSuccessed = apiClient.fetchMediaHomepage();
		// null means failure; the empty string only marks success, because finishWithResult checks
		// for non-null alone.
		String name = null;
		if (loginSuccessed) {
			apiClient
					.fetchCategories(this.activity.getString(ResourceIds.categoriesRequest));
			name = "";
		}
		return name;
	}

	@Override
	protected final void onPostExecute(String name) {
		this.finishWithResult(name);
	}

	private void finishWithResult(String name) {
		this.activity.progressDialog.dismiss();
		this.activity.retryButton.setVisibility(View.VISIBLE);
		if (name != null) {
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
	}
}
