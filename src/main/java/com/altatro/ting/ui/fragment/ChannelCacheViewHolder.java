/*
 * Holds the views of one cached-channel row, including the two cache indicators, so
 * ChannelCacheAdapter can rebind a recycled row without looking them up again.
 */
package com.altatro.ting.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelCacheViewHolder {
	final ChannelCacheAdapter adapter;
	ImageView cacheIconView;
	ImageView cacheStateView;
	ImageView badgeView;

	TextView dateView;

	TextView downloadsView;

	TextView infoView;

	TextView nameView;

	ImageView thumbnailView;

	ChannelCacheViewHolder(ChannelCacheAdapter channelCacheAdapter) {
		adapter = channelCacheAdapter;
	}
}
