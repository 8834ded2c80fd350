/*
 * List adapter for the clock channel picker, showing a default entry, one row for each channel in
 * the activity's channels list, and a footer row. The selection lives in the activity's
 * selectedChannelId: getView reads it to set each checkbox, and ChannelCheckListener writes it
 * before asking this adapter to redraw.
 */
package com.altatro.ting.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaChannel;

public final class ChannelPickerAdapter extends BaseAdapter {
    final ClockChannelPickerActivity activity;

    public ChannelPickerAdapter(ClockChannelPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // One extra row for the default entry at position 0 and one for the footer at the end;
        // with 3 channels the count is 5 and the footer sits at position 4.
        return activity.channels.size() + 1 + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Rows have no backing item or id; they are told apart only by position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        View view = convertView;
        // A recycled row is reused only when it carries a ChannelViewHolder as its tag; otherwise
        // a fresh row is inflated and its views are looked up.
        if (view != null && view.getTag() != null) {
            holder = (ChannelViewHolder) view.getTag();
        }
        if (holder == null) {
            holder = new ChannelViewHolder(this);
            view = activity.getLayoutInflater().inflate(AppLayouts.channel_picker_item, null, false);
            holder.titleView = (TextView) view.findViewById(ResourceIdsPrimary.channel_title);
            holder.checkBox = (CheckBox) view.findViewById(ResourceIdsPrimary.channel_checkbox);
        }
        // Position 0 is checked when the selection is "-1", the id ChannelCheckListener stores for
        // this row.
        if (position == 0) {
            holder.titleView.setText(activity.getString(ResourceIds.channel_picker_default));
            if ("-1".equals(activity.selectedChannelId)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else if (position == activity.channels.size() + 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.titleView.setText(activity.getString(ResourceIds.channel_picker_footer));
        } else {
            // Channel rows set the checkbox visible, undoing the GONE that the footer branch
            // applies.
            holder.checkBox.setVisibility(View.VISIBLE);
            MediaChannel channel = (MediaChannel) activity.channels.get(position - 1);
            holder.titleView.setText(channel.name);
            if (channel.channel_id.equals(activity.selectedChannelId)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // The new listener is attached after setChecked, so the programmatic check above does not
        // change the selection through it.
        holder.checkBox.setOnCheckedChangeListener(new ChannelCheckListener(this, position));
        return view;
    }
}
