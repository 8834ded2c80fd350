/*
 * Holds the title and checkbox views of one channel picker row so getView can fill them in.
 */
package com.altatro.ting.ui;

import android.widget.CheckBox;
import android.widget.TextView;

final class ChannelViewHolder {
    final ChannelPickerAdapter adapter;
    TextView titleView;
    CheckBox checkBox;

    ChannelViewHolder(ChannelPickerAdapter adapter) {
        this.adapter = adapter;
    }
}
