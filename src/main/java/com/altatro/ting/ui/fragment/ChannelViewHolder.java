/*
 * Holds the six views of one channel row so that ChannelAdapter.bindView looks them up once per
 * inflated view and reuses them through the view's tag.
 */
package com.altatro.ting.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {
    TextView titleView;
    TextView descriptionView;
    TextView downloadsView;
    TextView dateView;
    ImageView coverView;
    ImageView badgeView;
    final ChannelAdapter adapter;
	ChannelViewHolder(ChannelAdapter channelAdapter) {
		this.adapter = channelAdapter;
	}

}
