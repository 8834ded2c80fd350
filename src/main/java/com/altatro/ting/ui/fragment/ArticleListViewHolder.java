/*
 * Keeps the child views of one inflated article row, plus the thumbnail URL last loaded into it,
 * so that ArticleListAdapter can rebind recycled rows without repeated findViewById lookups.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.ui.view.ImageButton;

class ArticleListViewHolder {
    final ArticleListAdapter adapter;
    ImageView badgeView;
    ImageButton actionButton;
    View rowView;
    TextView titleView;
    String thumbnailUrl;
    ImageView typeIcon;
    TextView translationView;
    TextView dateView;
    TextView downloadsView;
    ImageView thumbnailView;

    ArticleListViewHolder(ArticleListAdapter adapter) {
        this.adapter = adapter;
    }
}
