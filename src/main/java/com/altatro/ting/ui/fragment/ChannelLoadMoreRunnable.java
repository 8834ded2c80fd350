/*
 * Runs after a pull-up gesture and asks for the next page of channels unless all of them are
 * already loaded or a refresh is running.
 */
package com.altatro.ting.ui.fragment;

final class ChannelLoadMoreRunnable implements Runnable {

	final ChannelPullToRefreshListener owner;

	public final void run() {
		// When everything is loaded, the pull indicator is just closed.
		if (owner.fragment.loaded) {
			owner.fragment.pullList
					.onRefreshComplete();
		} else if (!owner.fragment.isRefreshing
				&& owner.fragment.MODE_DEFAULT < owner.fragment.MODE_SELECT) {
			// The counter moves before the task starts, so the task requests the next page. With
			// MODE_DEFAULT 1 and MODE_SELECT 3, two more pulls load pages 2 and 3, and further
			// pulls do nothing.
			owner.fragment.MODE_DEFAULT++;
			new ChannelPageLoadTask(
					owner.fragment, null, true, true).execute(new Void[0]);
		}
	}

	ChannelLoadMoreRunnable(
			ChannelPullToRefreshListener channelPullToRefreshListener) {
		owner = channelPullToRefreshListener;
	}
}
