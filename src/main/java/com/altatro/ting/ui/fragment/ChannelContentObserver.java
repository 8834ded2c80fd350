/*
 * Content observer that reloads ChannelListFragment's channels through loadChannels(null, true) on
 * each change notice, delivered through the given handler.
 */
package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class ChannelContentObserver extends ContentObserver {

	final ChannelListFragment fragment;

	public final void onChange(boolean selfChange) {
		// A failure during the reload is printed and not passed to the observer's caller.
		try {
			fragment.loadChannels(null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ChannelContentObserver(ChannelListFragment channelListFragment,
			Handler handler) {
		super(handler);
		fragment = channelListFragment;
	}
}
