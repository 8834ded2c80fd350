/*
 * Watches connectivity broadcasts and refreshes the download list when no usable network remains.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final DownloadArticleListFragment downloadFragment;

	NetworkChangeReceiver(DownloadArticleListFragment fragment) {
		super();
		this.downloadFragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// Ignores other actions and any broadcast arriving after the fragment has left its
			// activity.
			if (this.downloadFragment.getSherlockActivity() == null
					|| !intent.getAction().equals(
							"android.net.conn.CONNECTIVITY_CHANGE")) {
				return;
			}
			// The fragment's connectivityManager and networkInfo fields are overwritten on every
			// connectivity broadcast, so they hold the latest state.
			this.downloadFragment.connectivityManager = ((ConnectivityManager) this.downloadFragment
					.getSherlockActivity().getSystemService("connectivity"));
			this.downloadFragment.networkInfo = this.downloadFragment.connectivityManager
					.getActiveNetworkInfo();
			// A non-null, available network returns without refreshing; a null or unavailable one
			// falls through to refreshList.
			if ((this.downloadFragment.networkInfo != null)
					&& (this.downloadFragment.networkInfo.isAvailable())) {
				this.downloadFragment.networkInfo.getTypeName();
				return;
			}
			this.downloadFragment.refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
