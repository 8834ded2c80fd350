/*
 * Adapts the fragment's channel list to list rows. getCount decides whether the list is empty, and
 * getView then returns either the fragment's footer view as the only row or a bound channel row.
 * bindView reuses a row only when its tag is a ChannelViewHolder. It fills in the title, cover
 * image, description or article count, download count, date and purchase badge, and it resets
 * every visibility it touches so a recycled row keeps nothing from its previous channel. The empty
 * flag is shared between getCount and getView, so getView relies on getCount having run first, as
 * a ListView does.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

import java.text.SimpleDateFormat;

public final class ChannelAdapter extends BaseAdapter {
	final ChannelListFragment fragment;
    /**
     * Formats create_time as year-month-day digits for the date view; every row bound by this
     * adapter shares this one instance.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Written by each getCount call and read by getView; true means the single row is the footer.
     */
    boolean empty;
    public ChannelAdapter(ChannelListFragment channelListFragment) {
    	this.fragment = channelListFragment;
	}

	@Override
    public final int getCount() {
        if (fragment.channels.size() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        // An empty list still reports one row so the footer can be shown, e.g. 0 channels gives 1
        // row while 12 channels give 12.
        int count = empty ? 1 : fragment.channels.size();
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position; row data is read by position straight from
        // fragment.channels.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (empty) {
            // The footer is returned as it is, and any recycled view passed in is ignored.
            return fragment.footerView;
        } else {
            final MediaChannel channel = fragment.channels.get(position);
            return bindView(view, channel);
        }
    }

    private View bindView(View view, MediaChannel channel) {
        ChannelViewHolder holder = null;
        // A recycled view whose tag is not a ChannelViewHolder, such as the footer, is dropped so
        // that a fresh row is inflated instead.
        if (view != null)
            if (view.getTag() != null
                    && view.getTag().getClass() == ChannelViewHolder.class)
                holder = (ChannelViewHolder) view.getTag();
            else
                view = null;
        if (view == null)
            view = fragment.getSherlockActivity().getLayoutInflater()
                    .inflate(AppLayouts.channel_list_item, null, false);
        if (holder == null) {
            holder = new ChannelViewHolder(this);
            holder.titleView = (TextView) view
                    .findViewById(ResourceIdsPrimary.channel_name);
            holder.descriptionView = (TextView) view
                    .findViewById(ResourceIdsPrimary.channel_description);
            holder.downloadsView = (TextView) view
                    .findViewById(ResourceIdsPrimary.channel_downloads);
            holder.dateView = (TextView) view.findViewById(ResourceIdsPrimary.channel_date);
            holder.coverView = (ImageView) view.findViewById(ResourceIdsPrimary.channel_thumbnail);
            holder.badgeView = (ImageView) view.findViewById(ResourceIdsPrimary.channel_badge);
        }
        holder.titleView.setText(channel.name);
        // The cover image is loaded only when the application returns a helper for the activity;
        // otherwise the cover keeps whatever image the recycled row already had.
        if (EudicApplication.obtainActivityHelper(fragment
                .getSherlockActivity()) != null)
            EudicApplication.obtainActivityHelper(
                    fragment.getSherlockActivity()).loadImage(
                    channel.thumbnail_url, holder.coverView);
        // External channels show their own description and hide the stats and date. The other
        // branch shows them again, because a recycled row may have held either kind of channel.
        if (NetworkUtil.isExternalChannel(channel)) {
            holder.descriptionView.setText(channel.channel_description);
            view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.GONE);
            view.findViewById(ResourceIdsPrimary.channel_date).setVisibility(View.GONE);
			View v = view.findViewById(ResourceIdsPrimary.channel_description_layout);
			v.setVisibility(View.VISIBLE);
        } else {
            // For non-external channels the description view holds the article count, built from
            // the article_count_format resource.
            holder.descriptionView.setText(
                    String.format(fragment
                            .getString(ResourceIds.article_count_format, channel.article_count)));
            view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.channel_date).setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.channel_description_layout).setVisibility(View.GONE);

        }

        holder.downloadsView.setText(channel.downloads_count);
        holder.dateView.setText(dateFormat.format(channel.create_time));
        // Only type 1 channels get a badge, and buy equal to 1 picks the bought drawable over the
        // not-bought one.
        holder.badgeView.setVisibility(
                channel.type == 1 ? View.VISIBLE
                        : View.GONE);
        if (channel.type == 1)
            if (channel.buy == 1)
            	holder.badgeView
                        .setImageDrawable(fragment.getResources().getDrawable(
                                DrawableIds.badge_bought));
            else
            	holder.badgeView
                        .setImageDrawable(fragment.getResources().getDrawable(
                                DrawableIds.badge_not_bought));
        // Storing the holder in the tag lets the next bind of this view skip the findViewById
        // lookups.
        view.setTag(holder);

        return view;
    }
}
