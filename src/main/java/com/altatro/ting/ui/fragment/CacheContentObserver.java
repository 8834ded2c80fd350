/*
 * Content observer that reloads the fragment's cached channel list on each change notice,
 * delivered through the handler passed in, whatever the selfChange flag says.
 */
package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class CacheContentObserver extends ContentObserver {

	final ChannelCacheListFragment fragment;

	public final void onChange(boolean selfChange) {
		fragment.loadChannels();
	}

	CacheContentObserver(
			ChannelCacheListFragment channelCacheListFragment, Handler handler) {
		super(handler);
		fragment = channelCacheListFragment;
	}
}
