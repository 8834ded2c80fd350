/*
 * Caches one channel list row's child views for a PadChannelListAdapter, along with a thumbnailUrl
 * string that starts as null.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PadChannelListViewHolder {
	
	PadChannelListViewHolder(PadChannelListAdapter adapter){
		this.adapter = adapter;
	}
	
	final PadChannelListAdapter adapter;
	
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
