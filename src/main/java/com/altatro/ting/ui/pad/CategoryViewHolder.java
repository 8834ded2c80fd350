/*
 * Holds the title, count and icon views of one category row so ChannelCategoryAdapter can rebind a
 * recycled row; it lives in the row's tag.
 */
package com.altatro.ting.ui.pad;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
    final ChannelCategoryAdapter adapter;
    TextView titleView;
    TextView countView;
    ImageView iconView;

    CategoryViewHolder(ChannelCategoryAdapter channelCategoryAdapter) {
        this.adapter = channelCategoryAdapter;
    }
}
