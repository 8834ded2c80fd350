/*
 * Reloads the cached-channel list of its fragment for every broadcast it receives, without reading
 * the intent or its extras.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CacheChangeReceiver extends BroadcastReceiver {
	final ChannelCacheListFragment fragment;

	public final void onReceive(Context context, Intent intent) {
		fragment.loadChannels();
	}

	CacheChangeReceiver(
			ChannelCacheListFragment channelCacheListFragment) {
		fragment = channelCacheListFragment;
	}
}
