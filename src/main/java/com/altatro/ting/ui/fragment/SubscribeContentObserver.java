package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class SubscribeContentObserver extends ContentObserver {
	final DownloadArticleListFragment downloadFragment;

	SubscribeContentObserver(DownloadArticleListFragment paramFragment, Handler paramHandler) {
		super(paramHandler);
		this.downloadFragment = paramFragment;
	}

	@Override
	public final void onChange(boolean paramBoolean) {
		// Content changes are ignored while the fragment is detached. The loader is acted on only
		// if the manager returns one.
		if (this.downloadFragment.getSherlockActivity() != null) {
			android.support.v4.content.Loader localLoader = this.downloadFragment.getLoaderManager().getLoader(5);
			if (localLoader != null) {
				localLoader.onContentChanged();
			}
		}
	}
}
