/*
 * Adapter for ChannelCacheListFragment that lists its cached channels, with a summary header row
 * added in front when the fragment's listMode is above zero. getView maps each list position to
 * either the header or a channel, and bindChannelView fills a channel row from the channel model
 * and from the number of that channel's articles held by MediaProviderHelper. Rows are recycled
 * through a ChannelCacheViewHolder stored in each view's tag.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.AppDrawables;
import com.altatro.ting.AppIds;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.AppStrings;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;

import java.text.SimpleDateFormat;

public final class ChannelCacheAdapter extends BaseAdapter {

	final ChannelCacheListFragment fragment;
	SimpleDateFormat dateFormat;

	public ChannelCacheAdapter(
			ChannelCacheListFragment channelCacheListFragment) {
		// Dates show only year, month and day, with no time of day.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		fragment = channelCacheListFragment;
	}

	/**
	 * With listMode 5 and 3 channels the count is 4: position 0 is the header and positions 1 to 3
	 * are the channels. With listMode 0 the count is 3.
	 */
	public final int getCount() {
		if (fragment.listMode > 0)
			return fragment.channels.size() + 1;
		else
			return fragment.channels.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup parent) {

		View itemView;
		if (fragment.listMode > 0) {
			// The header is the one view held by the fragment; its info text is rewritten on each
			// call with the count held in listMode.
			if (position == 0) {
				((TextView) fragment.headerView.findViewById(AppIds.info))
						.setText(String.format(
								fragment.getString(AppStrings.cached_article_total),
								Integer.valueOf(fragment.listMode)));

				itemView = fragment.headerView;
			} else {
				// The header takes position 0, so channel positions are shifted down by one;
				// position 1 shows channels.get(0).
				MediaChannel channel = (MediaChannel) fragment.channels
						.get(position - 1);
				itemView = bindChannelView(view, channel);
			}
		} else {
			MediaChannel channel = (MediaChannel) fragment.channels.get(position);
			itemView = bindChannelView(view, channel);
		}

		return itemView;
	}

	private View bindChannelView(View view, MediaChannel channel) {
		ChannelCacheViewHolder channelCacheViewHolder = null;
		View itemView = null;
		// A view is reused only when its tag is exactly a ChannelCacheViewHolder, which also rules
		// out the untagged header view.
		if (view != null && view.getTag() != null && view.getTag().getClass() == ChannelCacheViewHolder.class) {
			channelCacheViewHolder = (ChannelCacheViewHolder) view.getTag();
			itemView = view;
		}
		// Here inflation depends on the holder being null, so a new row view is created whenever
		// no matching holder was found.
		if (channelCacheViewHolder == null) {
			channelCacheViewHolder = new ChannelCacheViewHolder(this);
			itemView = fragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.channel_item, null, false);
			channelCacheViewHolder.nameView = (TextView) itemView.findViewById(AppIds.name);
			channelCacheViewHolder.infoView = (TextView) itemView.findViewById(AppIds.info);
			channelCacheViewHolder.downloadsView = (TextView) itemView.findViewById(AppIds.downloads_count);
			channelCacheViewHolder.dateView = (TextView) itemView.findViewById(AppIds.create_time);
			channelCacheViewHolder.thumbnailView = (ImageView) itemView.findViewById(AppIds.thumbnail);
			channelCacheViewHolder.cacheIconView = (ImageView) itemView.findViewById(AppIds.cache_icon);
			channelCacheViewHolder.cacheStateView = (ImageView) itemView.findViewById(AppIds.cache_state);
			channelCacheViewHolder.badgeView = (ImageView) itemView.findViewById(AppIds.badge);
		}

		channelCacheViewHolder.nameView.setText(channel.name);
		// A thumbnail load starts only when the URL is non-null and an activity helper exists.
		if (channel.thumbnail_url != null && EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null) {
			EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).loadImage(channel.thumbnail_url, channelCacheViewHolder.thumbnailView);
		}
		// Only type 1 channels show a badge: buy equal to 1 picks the bought badge, and any other
		// buy value picks the paid badge.
		channelCacheViewHolder.badgeView.setVisibility(channel.type == 1 ? View.VISIBLE : View.GONE);
		if (channel.type == 1) {
			if (channel.buy == 1) {
				channelCacheViewHolder.badgeView.setImageDrawable(fragment.getResources().getDrawable(AppDrawables.ic_badge_bought));
			} else {
				channelCacheViewHolder.badgeView.setImageDrawable(fragment.getResources().getDrawable(AppDrawables.ic_badge_paid));
			}
		}
		// The row counts the channel's cached articles, not the channel's article_count from the server.
		channelCacheViewHolder.infoView.setText(String.format(fragment.getString(AppStrings.cached_channel_article_count),
				MediaProviderHelper.getChannelArticles(fragment.getSherlockActivity().getContentResolver(), channel.channel_id).size()));
		channelCacheViewHolder.downloadsView.setText(channel.downloads_count);
		// create_time is formatted with the adapter's day-only pattern.
		channelCacheViewHolder.dateView.setText(dateFormat.format(channel.create_time));
		// Both cache indicators are always made visible in this list.
		channelCacheViewHolder.cacheIconView.setVisibility(View.VISIBLE);

		channelCacheViewHolder.cacheStateView.setVisibility(View.VISIBLE);

		// The holder goes into the tag so a later bindChannelView call can reuse this row.
		itemView.setTag(channelCacheViewHolder);

		return itemView;
	}

}
