/*
 * Caches the child views of one channel row so getChannelView looks them up once per inflated row;
 * thumbnailUrl holds the last image URL bound, letting a rebind skip an unchanged image.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FeatureChannelViewHolder {
    
    FeatureChannelViewHolder(final FeatureChannelAdapter adapter) {
        this.adapter = adapter;
    }
    
    TextView nameView;
    TextView descView;
    TextView downloadsView;
    TextView timeView;
    ImageView thumbView;
    TextView countView;
    View container;
    ImageView iconView;
    String thumbnailUrl;
    final FeatureChannelAdapter adapter;
    
}
