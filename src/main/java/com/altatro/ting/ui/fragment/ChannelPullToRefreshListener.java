/*
 * Pull-to-refresh listener for ChannelListFragment that ignores pull-down and answers pull-up by
 * loading more channels after a delay.
 */
package com.altatro.ting.ui.fragment;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChannelPullToRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final ChannelListFragment fragment;

	/**
	 * A pull-down does nothing, so the pull-down indicator is not closed here.
	 */
	public final void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	}

	public final void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The Handler uses the calling thread's looper, so the runnable runs on that thread one
		// second (1000 ms) later.
		new Handler().postDelayed(new ChannelLoadMoreRunnable(this), 1000L);
	}

	ChannelPullToRefreshListener(
			ChannelListFragment channelListFragment) {
		fragment = channelListFragment;
	}
}
