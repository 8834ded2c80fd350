/*
 * Checkbox listener for one row of the channel picker that records the row's channel as the
 * selection and redraws the list.
 */
package com.altatro.ting.ui;

import android.widget.CompoundButton;

import com.altatro.ting.io.model.MediaChannel;

final class ChannelCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelPickerAdapter adapter;
    final int position;

    ChannelCheckListener(ChannelPickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Row 0 is the default entry, stored as the id "-1"; row n maps to channels.get(n - 1).
        // isChecked is ignored, so unchecking a row selects it as well.
        if (position == 0) {
            adapter.activity.selectedChannelId = "-1";
        } else {
            MediaChannel channel = (MediaChannel) adapter.activity.channels.get(position - 1);
            adapter.activity.selectedChannelId = channel.channel_id;
        }
        // Redrawing clears every other row, since getView checks a box only when its id matches
        // selectedChannelId.
        adapter.notifyDataSetChanged();
    }
}
