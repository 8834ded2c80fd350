package com.altatro.ting.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder3 {
    
    ChannelViewHolder3(final ChannelAdapter2 channelAdapter2) {
        this.adapter = channelAdapter2;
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
    final ChannelAdapter2 adapter;
    
}
