/*
 * Caches the views of one article row so ArticleAdapter can rebind a recycled row without
 * repeating findViewById; it is stored as the row's tag.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.ui.view.ImageButton;

class ArticleViewHolder {
    TextView titleView;
    TextView countView;
    ImageButton actionButton;
    ImageView thumbnailView;
    ImageView typeIcon;
    TextView dateView;
    TextView translationView;
    ImageView badgeIcon;
    final ArticleAdapter adapter;
    View rowView;
    /**
     * URL last handed to the image loader for this row's thumbnail.
     */
    String thumbnailUrl;

    ArticleViewHolder(ArticleAdapter articleAdapter) {
        this.adapter = articleAdapter;
    }
}
