/*
 * Handles taps in PadFeatureFragment's featured grid by opening the MediaChannel at the tapped
 * position through NetworkUtil.openChannel with both flags false.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.AdapterView;

import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

/**
 * Opens the tapped featured channel; position indexes fragment.gridChannels directly.
 */
final class FeatureChannelClickListener implements AdapterView.OnItemClickListener {
    final PadFeatureFragment fragment;

    FeatureChannelClickListener(PadFeatureFragment padFeatureFragment) {
        this.fragment = padFeatureFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // gridChannels must hold the channels in the same order the grid's adapter shows them, or
        // a tap opens a different channel or runs past the list.
        MediaChannel mediaChannel = fragment.gridChannels.get(position);
        NetworkUtil.openChannel(fragment.getSherlockActivity(), mediaChannel, false, false);
    }
}
