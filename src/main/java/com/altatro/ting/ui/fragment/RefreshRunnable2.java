package com.altatro.ting.ui.fragment;

final class RefreshRunnable2 implements Runnable {
	final DownloadArticleListFragment downloadFragment;

	RefreshRunnable2(DownloadArticleListFragment fragment) {
		this.downloadFragment = fragment;
	}

	@Override
	public final void run() {
		this.downloadFragment.startSubscribeWatch();
		// Removes any further queued posts of itself, so one batch of posts starts the watch once.
		this.downloadFragment.handler.removeCallbacks(this);
	}
}
