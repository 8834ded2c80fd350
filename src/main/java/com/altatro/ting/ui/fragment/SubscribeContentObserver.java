/*
 * On a content change, while the fragment is attached, tells loader 5 of its LoaderManager that
 * its content changed so a started loader reloads; if that loader does not exist, the change is
 * dropped.
 */
package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class SubscribeContentObserver extends ContentObserver {
	final DownloadArticleListFragment downloadFragment;

	SubscribeContentObserver(DownloadArticleListFragment downloadFragment, Handler handler) {
		super(handler);
		this.downloadFragment = downloadFragment;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if (this.downloadFragment.getSherlockActivity() != null) {
			android.support.v4.content.Loader loader = this.downloadFragment.getLoaderManager().getLoader(5);
			if (loader != null) {
				loader.onContentChanged();
			}
		}
	}
}
