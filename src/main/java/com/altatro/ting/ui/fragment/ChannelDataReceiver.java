/*
 * Receives a broadcast and, when it carries the channel-list action, reloads the channels of
 * ChannelListFragment from MediaProviderHelper. It then replaces the fragment's adapter with a new
 * ChannelAdapter and turns on the options menu.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.util.HttpApi;

final class ChannelDataReceiver extends BroadcastReceiver {

	final ChannelListFragment fragment;

	public final void onReceive(Context context, Intent intent) {
		// The action is derived from the string extra under "network_error_key" and passed to
		// HttpApi.getActionType; every action except the channel list is ignored.
		String str = intent.getStringExtra("network_error_key");
		switch (HttpApi.getActionType(str)) {
		default:
			break;

		case ACTION_CHANNEL_ChannelList:
			// With a category set, channels come from getChannelsByCategoryPage for that category
			// with page argument 0; without one, all stored channels are loaded.
			if (fragment.categoryId != null)
				fragment.channels = MediaProviderHelper
						.getChannelsByCategoryPage(
								context.getContentResolver(),
								fragment.categoryId, false, false, 0);
			else
				fragment.channels = MediaProviderHelper
						.getAllChannels(context.getContentResolver());
			fragment.adapter = new ChannelAdapter(fragment);
			// The new adapter is stored even when the list view does not exist yet, so it is ready
			// once the view is created.
			if (fragment.listView != null) {
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.setHasOptionsMenu(true);
			break;
		}
	}

	ChannelDataReceiver(
			ChannelListFragment channelListFragment) {
		fragment = channelListFragment;
	}
}
