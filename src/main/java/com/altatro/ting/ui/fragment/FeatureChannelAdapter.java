/*
 * Supplies the rows of the feature channel list: a header, the subscribed channels or an empty
 * placeholder, an optional custom section of recommended channels, a channels header, then all
 * channels. getCount, getItem and getView each compute the same position boundaries from
 * getChannelCount and the fragment's lists, so a layout change must be made in all three together.
 * Section rows are fixed views inflated once in the constructor; channel rows come from
 * getChannelView, which recycles views through a FeatureChannelViewHolder tag.
 */
package com.altatro.ting.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.AppDrawables;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

import java.text.SimpleDateFormat;

final class FeatureChannelAdapter extends BaseAdapter {
    
    public FeatureChannelAdapter(final FeatureFragment featureFragment) {
        // Used by getChannelView to print a channel's creation time as year-month-day.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.fragment = featureFragment;
        this.emptyView = fragment.getSherlockActivity()
                .getLayoutInflater()
                .inflate(AppLayouts.empty_subscribe, null, false);
        // The string tags mark fixed section views, so getChannelView never takes one for a
        // recyclable channel row, which is tagged with a holder.
        this.emptyView.setTag("empty_subscribe");
        this.headerView = fragment.getSherlockActivity()
                .getLayoutInflater()
                .inflate(AppLayouts.section_header, null, false);
        this.footerView = fragment.getSherlockActivity()
                .getLayoutInflater()
                .inflate(AppLayouts.section_header, null, false);
        ((TextView) this.headerView.findViewById(ResourceIdsPrimary.title))
                .setText(featureFragment.getString(ResourceIds.subscribed_header));
        this.headerView.setTag("not");
        ((TextView) this.footerView.findViewById(ResourceIdsPrimary.title))
                .setText(ResourceIds.channels_header);
        this.footerView.setTag("not");
        // Read once, so whether the custom section appears is fixed for this adapter's life even
        // if the key changes later.
        this.channelKey = NetworkUtil.getCustomChannelKey(fragment.getSherlockActivity());
        if (NetworkUtil.isCustomChannelEnabled(fragment.getSherlockActivity())) {
            // The custom header exists only when custom channels are enabled; otherwise customView
            // stays null.
            this.customView = fragment.getSherlockActivity()
                    .getLayoutInflater()
                    .inflate(AppLayouts.section_header, null, false);
            ((TextView) this.customView.findViewById(ResourceIdsPrimary.title))
                    .setText(featureFragment.getString(ResourceIds.custom_header));
            this.customView.setTag("custom");
        }
    }
    
    SimpleDateFormat dateFormat;
    final FeatureFragment fragment;
    private View emptyView;
    private View footerView;
    private View headerView;
    private String channelKey;
    private View customView;
    
    /**
     * Without a key: header, subscribed rows, channels header and channels, e.g. 2 subscribed and
     * 5 channels give 5 + 2 + 2 = 9. With a key the custom header and recommended rows are added,
     * e.g. 3 recommended give 2 + 1 + 2 + 5 + 3 = 13.
     */
    @Override
    public final int getCount() {
        if (!TextUtils.isEmpty(this.channelKey)) {
            return 2 + 1 + fragment.getChannelCount()
                    + fragment.channels.size() + fragment.recommendedChannels.size();
        }
        return fragment.channels.size() + 2
                + fragment.getChannelCount();
    }
    
    /**
     * Returns the MediaChannel behind a row, or null for header and placeholder rows; a lookup
     * outside the lists is printed and also returns null.
     */
    @Override
    public final Object getItem(final int position) {
        Object object = null;
        try {
            if (position == 0) return null;
            if (fragment.subscribedChannels.size() == 0 && position == 0 + 1)
                return null;
            // Subscribed channels fill rows 1 to getChannelCount(), so row 1 maps to index 0.
            if (position < +1 + fragment.getChannelCount())
                object = fragment.subscribedChannels
                        .get(position - (0 + 1));
            else if (TextUtils.isEmpty(this.channelKey)) {
                // Without a key the channels header follows the subscriptions; with 2 subscribed,
                // row 3 is that header and row 6 maps to channels index 6 - 4 = 2.
                if (position == 0 + 1 + fragment.getChannelCount())
                    return null;
                object = fragment.channels
                        .get(position - (0 + 1 + fragment.getChannelCount() + 1));
            } else if (position == 0 + 1 + fragment.getChannelCount())
                return null;
            else if (position < (0 + 1 + fragment.getChannelCount() + 1 + fragment.recommendedChannels
                    .size())) {
                object = fragment.recommendedChannels
                        .get(position - (0 + 1 + fragment.getChannelCount() + 1));
            } else if (position == (0 + 1 + fragment.getChannelCount() + 1 + fragment.recommendedChannels
                    .size())) return null;
            else {
                object = fragment.channels
                        .get(position
                                - (0 + 1 + fragment.getChannelCount() + 1 + fragment.recommendedChannels
                                        .size() + 1));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return object;
    }
    
    /**
     * Ids are row positions, so an id names a different channel once the lists change.
     */
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    /**
     * Follows the same boundaries as getItem; section rows return the shared fixed views, and on
     * an exception it is printed and whatever convertView held, at first the recycled view, is
     * returned.
     */
    @Override
    public final View getView(final int position, final View previousView, final ViewGroup viewGroup) {
        View convertView = previousView;
        try {
            if (position == 0) return this.headerView;
            // The placeholder is checked before the subscription range so an empty subscription
            // list shows it at row 1.
            if (fragment.subscribedChannels.size() == 0 && position == 0 + 1) {
                convertView = this.emptyView;
            } else if (position < +1 + fragment.getChannelCount()) {
                final MediaChannel channel = ((MediaChannel) getItem(position));
                convertView = getChannelView(previousView, channel);
            } else if (TextUtils.isEmpty(this.channelKey)) {
                if (position == 0 + 1 + fragment.getChannelCount()) {
                    convertView = this.footerView;
                } else {
                    final MediaChannel channel2 = ((MediaChannel) getItem(position));
                    convertView = getChannelView(previousView, channel2);
                }
            } else if (position == 0 + 1 + fragment.getChannelCount()) {
                convertView = this.customView;
            } else if (position < (0 + 1 + fragment.getChannelCount() + 1 + fragment.recommendedChannels
                    .size())) {
                final MediaChannel channel3 = ((MediaChannel) getItem(position));
                convertView = getChannelView(previousView, channel3);
            } else if (position == (0 + 1 + fragment.getChannelCount() + 1 + fragment.recommendedChannels
                    .size())) {
                convertView = this.footerView;
            } else {
                final MediaChannel channel4 = ((MediaChannel) getItem(position));
                convertView = getChannelView(previousView, channel4);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return convertView;
    }
    
    /**
     * Binds one channel to a row view, inflating a new channel_item only when the recycled view
     * carries no holder; each visible part is set on every call because a recycled row still shows
     * its previous channel.
     */
    private View getChannelView(final View previousView, final MediaChannel channel) {
        View view = previousView;
        FeatureChannelViewHolder holder = null;
        if (view != null && view.getTag() != null
                && view.getTag().getClass() == FeatureChannelViewHolder.class) {
            holder = (FeatureChannelViewHolder) view.getTag();
        } else {
            // A section view or untagged view cannot be reused for a channel, so a fresh row is
            // inflated.
            view = null;
        }
        if (holder == null) {
            holder = new FeatureChannelViewHolder(FeatureChannelAdapter.this);
            view = fragment.getSherlockActivity()
                    .getLayoutInflater()
                    .inflate(AppLayouts.channel_item, null, false);
            holder.nameView = (TextView) view
                    .findViewById(ResourceIdsPrimary.title);
            holder.descView = (TextView) view
                    .findViewById(ResourceIdsPrimary.text);
            holder.downloadsView = (TextView) view
                    .findViewById(ResourceIdsPrimary.downloads_count);
            holder.timeView = (TextView) view
                    .findViewById(ResourceIdsPrimary.time);
            holder.thumbView = (ImageView) view
                    .findViewById(ResourceIdsPrimary.icon_image);
            holder.countView = (TextView) view
                    .findViewById(ResourceIdsPrimary.unread_count);
            holder.container = view
                    .findViewById(ResourceIdsPrimary.content);
            holder.iconView = (ImageView) view
                    .findViewById(ResourceIdsPrimary.purchase_icon);
        }
        int unOpenArticleCount;
        unOpenArticleCount = channel.unOpenArticleCount;
        // Counts below 10 get a leading space, e.g. 7 shows as " 7" and 12 as "12".
        if (unOpenArticleCount < 10) {
            holder.countView.setText(" " + unOpenArticleCount);
        } else {
            holder.countView.setText(channel.unOpenArticleCount + "");
        }
        // Type 1 channels show the purchase icon, bought or not bought; other types hide it so a
        // recycled row does not keep it.
        if (channel.type == 1) {
            holder.iconView.setVisibility(0);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        if (channel.type == 1) {
            if (channel.buy == 1) {
                holder.iconView.setImageDrawable(fragment.getResources()
                        .getDrawable(AppDrawables.channel_bought));
            } else {
                holder.iconView.setImageDrawable(fragment.getResources()
                        .getDrawable(AppDrawables.channel_not_bought));
            }
        }
        // A count of 0 or less hides the badge.
        if (unOpenArticleCount > 0) {
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        holder.nameView.setText(channel.name);
        holder.container.setVisibility(View.VISIBLE);
        try {
            // The image is requested only when the URL differs from the last one bound to this
            // holder, so rebinding the same channel does not reload it; an empty URL clears the
            // image.
            if (TextUtils.equals(channel.thumbnail_url, holder.thumbnailUrl)) ;
            else {
                if (TextUtils.isEmpty(channel.thumbnail_url)) {
                    holder.thumbView.setImageDrawable(null);
                } else if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null) {
                    EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).displayImage(
                            channel.thumbnail_url, holder.thumbView);
                }
                holder.thumbnailUrl = channel.thumbnail_url;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Set for every kind; the live branch below overwrites it.
        holder.downloadsView.setText(channel.downloads_count);
        holder.timeView.setText(this.dateFormat.format(channel.create_time));
        // Each kind sets stats, time and the alternate layout both ways, since a recycled row may
        // come from another kind.
        if (NetworkUtil.isExternalChannel(channel)) {
            String description;
            // A missing description shows as empty text.
            if (TextUtils.isEmpty(channel.channel_description)) {
                description = "";
            } else {
                description = channel.channel_description;
            }
            holder.descView.setText(description);
            view.findViewById(ResourceIdsPrimary.stats_layout)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.time)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.alternate_layout)
                    .setVisibility(View.GONE);
        } else if (NetworkUtil.isFeedChannel(channel)) {
            String description;
            if (TextUtils.isEmpty(channel.channel_description)) {
                description = "";
            } else {
                description = channel.channel_description;
            }
            holder.descView.setText(description);
            view.findViewById(ResourceIdsPrimary.stats_layout)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.time)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.alternate_layout)
                    .setVisibility(View.GONE);
        } else if (NetworkUtil.isTopicChannel(channel)) {
            // Topic rows swap the stats and time for the alternate layout.
            holder.descView.setText(channel.channel_description);
            view.findViewById(ResourceIdsPrimary.stats_layout)
                    .setVisibility(View.GONE);
            view.findViewById(ResourceIdsPrimary.time)
                    .setVisibility(View.GONE);
            view.findViewById(ResourceIdsPrimary.alternate_layout)
                    .setVisibility(View.VISIBLE);
        } else if (NetworkUtil.isLiveChannel(channel)) {
            holder.descView.setText(channel.channel_description);
            view.findViewById(ResourceIdsPrimary.stats_layout)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.time)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.alternate_layout)
                    .setVisibility(View.GONE);
            // Live rows show a fixed label in place of the downloads count.
            holder.downloadsView.setText("实时");
        } else {
            // Other channels show their article count through the article_count_format string
            // resource.
            holder.descView.setText(String.format(
                    fragment.getString(ResourceIds.article_count_format),
                    channel.article_count));
            view.findViewById(ResourceIdsPrimary.stats_layout)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.time)
                    .setVisibility(View.VISIBLE);
            view.findViewById(ResourceIdsPrimary.alternate_layout)
                    .setVisibility(View.GONE);
        }
        // The tag lets the next getChannelView call reuse this row and its holder.
        view.setTag(holder);
        return view;
    }
}
