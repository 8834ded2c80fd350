/*
 * Refreshes one subscribed channel's unopened-article count when a broadcast names it in its
 * channelId extra, then redraws the channel list on the UI thread. Nothing happens while the
 * fragment has no activity.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.io.model.MediaChannel;

import java.util.Iterator;

final class ChannelCountReceiver extends BroadcastReceiver {
	ChannelCountReceiver(final FeatureFragment featureFragment) {
		this.fragment = featureFragment;
	}

	final FeatureFragment fragment;

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String str = intent.getStringExtra("channelId");
		if (fragment.getSherlockActivity() != null) {
			Iterator<MediaChannel> channelIter = fragment.subscribedChannels.iterator();
			MediaChannel channel;
			// Linear search by channel id; with no match, including a missing extra, the receiver
			// returns without changing anything.
			do {
				if (!channelIter.hasNext()) {
					return;
				}
				channel = channelIter.next();
			} while (!channel.channel_id.equals(str));
			channel.unOpenArticleCount = com.altatro.ting.data.MediaProviderHelper.getNewUnopenedArticleCount(
					fragment.getSherlockActivity().getContentResolver(), channel);
			fragment.getSherlockActivity().runOnUiThread(new NotifyDataRunnable(this));
		}
	}

}
