/*
 * Refreshes the channels of ChannelListFragment for each broadcast received, without reading the
 * intent.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChannelReceiver extends BroadcastReceiver {
	final ChannelListFragment fragment;

	public final void onReceive(Context context, Intent intent) {
		fragment.refreshChannels();
	}

	ChannelReceiver(
			ChannelListFragment channelListFragment) {
		fragment = channelListFragment;
	}
}
