/*
 * Forwards each click to the fragment's toggleSubscription, leaving all state handling to the
 * fragment.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final DownloadArticleListFragment downloadFragment;

	RefreshClickListener(DownloadArticleListFragment fragment) {
		this.downloadFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.downloadFragment.toggleSubscription();
	}
}
