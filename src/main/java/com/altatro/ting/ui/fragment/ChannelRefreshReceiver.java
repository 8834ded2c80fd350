/*
 * Refreshes the channels of ChannelListFragment for each broadcast received, without reading the
 * intent.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChannelRefreshReceiver extends BroadcastReceiver {

	final ChannelListFragment fragment;

	public final void onReceive(Context context, Intent intent) {
		// Any exception from the refresh is dropped without logging.
		try {
			fragment.refreshChannels();
		} catch (Exception e) {
		}
	}

	ChannelRefreshReceiver(
			ChannelListFragment channelListFragment) {
		fragment = channelListFragment;
	}
}
