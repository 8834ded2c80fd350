/*
 * Caches one channel row's child views; ChannelAdapter stores it as the row's tag and reuses it
 * for recycled rows.
 */
package com.altatro.ting.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {
	final ChannelAdapter owner;
	TextView titleView;
	TextView descriptionView;
	TextView countView;
	TextView dateView;
	ImageView thumbView;
	ImageView badgeView;

	ChannelViewHolder(ChannelAdapter owner) {
		this.owner = owner;
	}
}
