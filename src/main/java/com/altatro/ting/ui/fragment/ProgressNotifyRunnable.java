/*
 * Posted to the main handler by ProgressPollThread so that notifyDataSetChanged runs on the UI
 * thread.
 */
package com.altatro.ting.ui.fragment;

final class ProgressNotifyRunnable implements Runnable {
	final ProgressPollThread pollThread;

	ProgressNotifyRunnable(ProgressPollThread thread) {
		this.pollThread = thread;
	}

	@Override
	public final void run() {
		this.pollThread.downloadFragment.adapter.notifyDataSetChanged();
	}
}
