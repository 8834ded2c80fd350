/*
 * Caches one channel grid item's child views for PadChannelGridAdapter, plus thumbnailUrl, the URL
 * last bound into thumbnailView, which bindChannelView compares against to skip reloading an
 * unchanged image.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PadChannelViewHolder {
	
	PadChannelViewHolder(PadChannelGridAdapter adapter){
		this.adapter = adapter;
	}
	
	final PadChannelGridAdapter adapter;
	
	TextView nameView;
	TextView descriptionView;
	TextView downloadsView;
	TextView timeView;
	ImageView thumbnailView;
	TextView unreadView;
	View hintView;
	ImageView typeIconView;
	
	String thumbnailUrl;
	
}
