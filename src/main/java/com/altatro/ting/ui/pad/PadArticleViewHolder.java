/*
 * Caches an article item's title, date and image views so PadArticleAdapter looks them up once per
 * inflated view.
 */
package com.altatro.ting.ui.pad;

import android.widget.ImageView;
import android.widget.TextView;

class PadArticleViewHolder {
	
	PadArticleViewHolder(PadArticleAdapter adapter){
		this.adapter = adapter;
	}
	
	final PadArticleAdapter adapter;
	
	TextView titleView;
	TextView dateView;
	ImageView imageView;
	
}
