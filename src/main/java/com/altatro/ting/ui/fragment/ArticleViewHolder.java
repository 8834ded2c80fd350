/*
 * Holds a history row's child views, looked up once by HistoryAdapter and stored as the row's tag
 * so recycled rows skip findViewById. thumbnailUrl records the image last requested for the row.
 */
package com.altatro.ting.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.ui.view.ImageButton;

class ArticleViewHolder
{
    TextView titleView;
    TextView downloadsView;
    TextView timeView;
    ImageView thumbnailView;
    ImageButton actionButton;
    ImageView purchaseIcon;
    TextView translationView;
    ImageView badgeView;

    String thumbnailUrl;

    final HistoryAdapter adapter;

    ArticleViewHolder(final HistoryAdapter adapter)
    {
        this.adapter = adapter;
    }
}
