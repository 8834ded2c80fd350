/*
 * When the dialog button is pressed, starts an ArticleSyncTask for the article list and then
 * resets its adapter; the button index is not checked.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class BatchDownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	BatchDownloadConfirmListener(final ArticleListFragment articleListFragment) {
		this.fragment = articleListFragment;
	}

	final ArticleListFragment fragment;

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		new ArticleSyncTask(fragment).execute(new Void[0]);
		fragment.resetAdapter();
	}
}
