/*
 * Holds the five child views of one download row, created and filled by
 * ChannelCursorAdapter.bindView and stored in the row's tag for reuse.
 */
package com.altatro.ting.ui.fragment;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DownloadArticleViewHolder {
	public Button actionButton;
	public TextView percentText;
	public ProgressBar progressBar;
	public TextView subtitleText;
	public TextView titleText;
	final ChannelCursorAdapter adapter;

	public DownloadArticleViewHolder(ChannelCursorAdapter adapter) {
		this.adapter = adapter;
	}
}
