/*
 * Starts the fragment's subscribe watch, then removes any further posts of this same runnable
 * still queued on the fragment's handler.
 */
package com.altatro.ting.ui.fragment;

final class StartSubscribeWatchRunnable implements Runnable {
	final DownloadArticleListFragment downloadFragment;

	StartSubscribeWatchRunnable(DownloadArticleListFragment fragment) {
		this.downloadFragment = fragment;
	}

	@Override
	public final void run() {
		this.downloadFragment.startSubscribeWatch();
		this.downloadFragment.handler.removeCallbacks(this);
	}
}
