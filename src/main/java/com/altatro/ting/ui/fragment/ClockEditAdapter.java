/*
 * Supplies the two rows of the alarm edit list: row 0 shows the repeat days as described by the
 * fragment's repeat object, and row 1 shows the alarm's channel name. A recycled view is reused
 * only together with the holder in its tag; otherwise a new row is inflated and its text views are
 * looked up. The channel is read from the content provider each time row 1 is bound, so a
 * notifyDataSetChanged from the dialog listeners shows the current repeat days and channel.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsAux;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;

public final class ClockEditAdapter extends BaseAdapter {
	final ClockEditFragment fragment;
	public ClockEditAdapter(ClockEditFragment clockEditFragment) {
		this.fragment = clockEditFragment;
	}

	@Override
    public final int getCount() {
        // The row count is fixed at two, matching the position check in getView.
        return 2;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ClockEditViewHolder holder = null;
        // A view without a tag is discarded, so a new holder always comes with a freshly inflated
        // view.
        if (view != null)
            if (view.getTag() != null)
                holder = (ClockEditViewHolder) view.getTag();
            else
                view = null;
        if (holder == null) {
            holder = new ClockEditViewHolder(this);
            view = fragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.clock_edit_item, null, false);
            holder.titleView = (TextView) view.findViewById(ResourceIdsPrimary.clock_item_title);
            // When landscape support is on, the title uses the alternate text appearance.
            if (EudicApplication.supportLandscape)
                holder.titleView.setTextAppearance(fragment.getSherlockActivity(), ResourceIdsAux.clock_item_title_appearance);
            holder.valueView = (TextView) view.findViewById(ResourceIdsPrimary.clock_item_value);
        }
        if (position == 0) {
            holder.titleView.setText(fragment.getString(ResourceIds.clock_repeat));
            holder.valueView.setText(fragment.repeat.describe(fragment.getSherlockActivity(), true));
        } else {
            holder.titleView.setText(fragment.getString(ResourceIds.clock_channel));
            // A null id or the text -1 means no channel is set, so the no-channel string is shown
            // without a provider lookup.
            if (fragment.alarm.channelId == null || fragment.alarm.channelId.equals("-1")) {
                holder.valueView.setText(fragment.getString(ResourceIds.clock_no_channel));
            } else {
                MediaChannel channel = MediaProviderHelper.getChannel(fragment.getSherlockActivity().getContentResolver(), fragment.alarm.channelId);

                holder.valueView.setText(channel.name);
            }
        }
        return view;
    }
}
