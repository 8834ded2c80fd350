/*
 * Polls the service's progress every 300 ms and posts an adapter refresh only when the value
 * differs from pendingCount; if pendingCount is already 40, readings 40, 40, 45 post a single
 * refresh, at 45.
 */
package com.altatro.ting.ui.fragment;

import com.altatro.ting.service.EudicTingSubscribeService;

final class ProgressPollThread extends Thread {
	final DownloadArticleListFragment downloadFragment;

	ProgressPollThread(
			DownloadArticleListFragment downloadFragment) {
		super();
		this.downloadFragment = downloadFragment;
	}

	@Override
	public final void run() {
		int i = EudicTingSubscribeService.progress;
		// The loop ends once progress exceeds 100 or the thread is interrupted during a sleep.
		while (i <= 100) {
			if (this.downloadFragment.pendingCount == i) {
				try {
					Thread.sleep(300L);
				} catch (InterruptedException e) {
					return;
				}
				i = EudicTingSubscribeService.progress;
				continue;
			}
			this.downloadFragment.pendingCount = i;
			if (this.downloadFragment.adapter != null) {
				this.downloadFragment.mainHandler
						.post(new ProgressNotifyRunnable(this));
			}
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				return;
			}
			i = EudicTingSubscribeService.progress;
		}
	}
}
