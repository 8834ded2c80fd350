/*
 * Handles taps in PadFeatureFragment's channel list by opening the MediaChannel at the tapped
 * position through NetworkUtil.openChannel with both flags false.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.AdapterView;

import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

/**
 * Opens the tapped channel from the channel list; position indexes fragment.listChannels
 * directly.
 */
final class FeatureCategoryClickListener implements AdapterView.OnItemClickListener {
    final PadFeatureFragment fragment;

    FeatureCategoryClickListener(PadFeatureFragment padFeatureFragment) {
        this.fragment = padFeatureFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // listChannels must match the adapter's order, and the list must have no header rows,
        // which would shift position and could run past the list's end.
        MediaChannel mediaChannel = fragment.listChannels.get(position);
        NetworkUtil.openChannel(fragment.getSherlockActivity(), mediaChannel, false, false);
    }
}
