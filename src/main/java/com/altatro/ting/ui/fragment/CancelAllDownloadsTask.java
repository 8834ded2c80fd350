/*
 * Cancels every queued article download in the background while a blocking progress dialog is
 * shown. onPreExecute copies each adapter row's uuid into pendingUuids; deleteDownloads cancels
 * those, stops the fragment's subscribe watch, pauses, then keeps cancelling whatever the provider
 * still reports as needing download. onPostExecute dismisses the dialog and finishes the activity
 * unless landscape support is on and a reload is pending.
 */
package com.altatro.ting.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;

final class CancelAllDownloadsTask extends AsyncTask {
	final DownloadArticleListFragment downloadFragment;
	/**
	 * Filled only in onPreExecute and read only in deleteDownloads, which AsyncTask runs
	 * afterwards, so the background pass never reads the adapter's cursor.
	 */
	private final List<String> pendingUuids = new ArrayList<String>();

	private CancelAllDownloadsTask(DownloadArticleListFragment downloadFragment) {
		super();
		this.downloadFragment = downloadFragment;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	CancelAllDownloadsTask(DownloadArticleListFragment downloadFragment, byte b) {
		this(downloadFragment);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return deleteDownloads();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		try {
			if (this.downloadFragment.progressDialog != null) {
				this.downloadFragment.progressDialog.dismiss();
			}
			this.downloadFragment.emptyLayout.setVisibility(View.GONE);
			// The activity is finished unless both supportLandscape and isReloadPending are true;
			// in that case only the dialog and empty layout change.
			if ((!EudicApplication.supportLandscape)
					|| (!DownloadArticleListFragment.isReloadPending)) {
				this.downloadFragment.getSherlockActivity()
						.invalidateOptionsMenu();
				this.downloadFragment.getSherlockActivity().finish();
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void finishDeletion(Void result) {
		super.onPostExecute(result);
		try {
			if (this.downloadFragment.progressDialog != null) {
				this.downloadFragment.progressDialog.dismiss();
			}
			this.downloadFragment.emptyLayout.setVisibility(View.GONE);
			if ((!EudicApplication.supportLandscape)
					|| (!DownloadArticleListFragment.isReloadPending)) {
				this.downloadFragment.getSherlockActivity()
						.invalidateOptionsMenu();
				this.downloadFragment.getSherlockActivity().finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the snapshot holds exactly the rows
		// listed when the task started.
		for (int i = 0; i < this.downloadFragment.adapter.getCount(); i++) {
			this.pendingUuids.add(((Cursor) this.downloadFragment.adapter
					.getItem(i)).getString(1));
		}
		this.downloadFragment.progressDialog = new ProgressDialog(
				this.downloadFragment.getSherlockActivity());
		this.downloadFragment.progressDialog.setProgressStyle(0);
		this.downloadFragment.progressDialog.setMessage("Deleting...");
		this.downloadFragment.progressDialog.setIndeterminate(true);
		this.downloadFragment.progressDialog.setCancelable(false);
		this.downloadFragment.progressDialog.show();
	}

	private Void deleteDownloads() {
		try {
			EudicApplication.syncSubscribeService();
			// The first pass clears the rows that were in the adapter when the task started and
			// broadcasts a finish intent for each one.
			for (String uuid : this.pendingUuids) {
				MediaProviderHelper.cancelArticleDownload(this.downloadFragment
						.getSherlockActivity().getContentResolver(),
						uuid);
				android.support.v4.content.LocalBroadcastManager.getInstance(
						this.downloadFragment.getSherlockActivity())
						.sendBroadcast(
								new Intent(
										"com.altatro.article_subscribe_download_finish"));
			}
			// The second pass, after stopping the watch and pausing, cancels anything the provider
			// still reports as needing download, including articles added after the snapshot.
			this.downloadFragment.stopSubscribeWatch();
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				// the pause is only a grace period; continue deleting
			}
			MediaArticle article;
			// The loop ends only when the query returns null, so it relies on each cancellation
			// taking that article out of the query's results.
			do {
				article = MediaProviderHelper.getFirstArticleNeedDownload(this.downloadFragment
						.getSherlockActivity().getContentResolver());
				if (article != null) {
					MediaProviderHelper.cancelArticleDownload(this.downloadFragment
							.getSherlockActivity().getContentResolver(),
							article.uuid);
					android.support.v4.content.LocalBroadcastManager.getInstance(
							this.downloadFragment.getSherlockActivity())
							.sendBroadcast(
									new Intent(
											"com.altatro.article_subscribe_download_finish"));
				}
			} while (article != null);
		} catch (Exception e) {
			// A failure ends deletion early, but null is still returned, so onPostExecute still
			// dismisses the dialog.
			e.printStackTrace();
		}
		return null;
	}
}
