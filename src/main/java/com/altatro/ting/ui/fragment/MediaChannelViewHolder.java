/*
 * Holds the views of one channel row in the category screen, so MediaChannelAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.altatro.ting.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class MediaChannelViewHolder {
	final MediaChannelAdapter adapter;
	ImageView badgeView;
	TextView dateView;
	TextView downloadsView;
	TextView infoView;
	TextView nameView;
	ImageView thumbnailView;

	MediaChannelViewHolder(MediaChannelAdapter mediaChannelAdapter) {
		adapter = mediaChannelAdapter;
	}
}
