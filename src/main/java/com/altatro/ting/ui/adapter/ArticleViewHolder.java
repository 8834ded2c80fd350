/*
 * Holds the child views of one article row. They are looked up once when the row is inflated and
 * stored as its tag, so a recycled row is rebound without repeated findViewById calls. The byte
 * argument of the package constructor is ignored and only forwards to the private one.
 */
package com.altatro.ting.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altatro.ting.ui.view.ImageButton;

final class ArticleViewHolder {
	final ArticleAdapter owner;
	TextView channelTitle;
	TextView titleView;
	ImageView thumbView;
	RelativeLayout channelRow;
	RelativeLayout channelBar;
	TextView downloadsView;
	TextView dateView;
	ImageButton readButton;
	ImageView typeIcon;
	TextView translationLabel;

	ImageView buyIcon;

	public RelativeLayout actionLayout;
	Button actionButton;

	private ArticleViewHolder(ArticleAdapter owner) {
		this.owner = owner;
	}

	ArticleViewHolder(ArticleAdapter owner, byte mark) {
		this(owner);
	}
}
