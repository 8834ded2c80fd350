/*
 * Task callback that installs a loaded channel list into ChannelCacheListFragment, storing the
 * channels, the base article count and a new ChannelCacheAdapter on the fragment.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentResolver;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.util.widget.TaskCallback;

import java.util.ArrayList;

final class CacheLoadCallback implements TaskCallback {

	final ChannelCacheListFragment fragment;

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(Object result) {
		try {
			// The old adapter is detached first, so a null result leaves the list with no adapter
			// instead of stale rows.
			fragment.setListAdapter(null);
			if (result != null) {
				fragment.channels = (ArrayList) result;
				ContentResolver contentResolver = fragment
						.getSherlockActivity().getContentResolver();
				// listMode holds the base article count, and ChannelCacheAdapter adds a header row
				// only when this value is above zero.
				fragment.listMode = MediaProviderHelper
						.getBaseArticleCount(contentResolver);
				fragment.adapter = new ChannelCacheAdapter(
						fragment);
				fragment.setListAdapter(fragment.adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	CacheLoadCallback(
			ChannelCacheListFragment channelCacheListFragment) {
		fragment = channelCacheListFragment;
	}
}
