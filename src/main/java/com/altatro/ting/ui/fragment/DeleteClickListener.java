/*
 * Starts a fresh CancelAllDownloadsTask on each click, so every click runs its own deletion; a
 * failure to start is printed and otherwise ignored.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final DownloadArticleListFragment downloadFragment;

	DeleteClickListener(DownloadArticleListFragment fragment) {
		this.downloadFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			new CancelAllDownloadsTask(this.downloadFragment, (byte) 0)
					.execute(new Void[0]);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
