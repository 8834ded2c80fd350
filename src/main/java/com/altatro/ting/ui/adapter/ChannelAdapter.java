/*
 * Shows a list of MediaChannel rows. Each row is filled with its title, thumbnail, description,
 * download count, date and paid badge. Topic channels, as NetworkUtil decides, show their
 * description and hide the stats; other channels show an article count. getItem and getItemId
 * return placeholders, so callers must index the channel list themselves.
 */
package com.altatro.ting.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class ChannelAdapter extends BaseAdapter {
	private Activity activity;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The empty initial list is replaced by the constructor argument, which must be non-null
	 * because size() is called on it.
	 */
	private ArrayList<MediaChannel> channels = new ArrayList();

	public ChannelAdapter(Activity activity, ArrayList<MediaChannel> channels,
			ListView listView) {
		this.activity = activity;
		this.channels = channels;
		// When channels are present, the list view's empty view is cleared, so listView must then
		// be non-null; an empty list leaves it unchanged.
		if (this.channels.size() > 0) {
			listView.setEmptyView(null);
		}
	}

	public final int getCount() {
		return this.channels.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final boolean isEmpty() {
		return super.isEmpty();
	}

	public final View getView(int position, View v, ViewGroup parent) {
		return this.bindChannelView(v, this.channels.get(position));
	}

	private View bindChannelView(View convertView, MediaChannel channel) {
		ChannelViewHolder holder;
		View v;
		// Reuses a row only if its tag is exactly a ChannelViewHolder; any other row is discarded
		// and inflated anew.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag().getClass() == ChannelViewHolder.class) {
			holder = (ChannelViewHolder) convertView.getTag();
			v = convertView;
		} else {
			holder = null;
			v = null;
		}

		if (v == null) {
			// With a null root, the row's root layout params are not resolved against the list.
			v = this.activity.getLayoutInflater().inflate(
					AppLayouts.channelItem,
					null, false);
		}

		// holder is null exactly when v was just inflated, so the lookups run once per new row.
		if (holder == null) {
			holder = new ChannelViewHolder(this);
			holder.titleView = (TextView) v
					.findViewById(ResourceIdsPrimary.titleText);
			holder.descriptionView = (TextView) v
					.findViewById(ResourceIdsPrimary.descriptionText);
			holder.countView = (TextView) v
					.findViewById(ResourceIdsPrimary.downloadsText);
			holder.dateView = (TextView) v
					.findViewById(ResourceIdsPrimary.dateText);
			holder.thumbView = (ImageView) v
					.findViewById(ResourceIdsPrimary.thumbImage);
			holder.badgeView = (ImageView) v
					.findViewById(ResourceIdsPrimary.badgeImage);
		}

		holder.titleView.setText(channel.name);
		if (EudicApplication.getActivityHelper() != null) {
			try {
				EudicApplication.getActivityHelper().displayImage(channel.thumbnail_url,
						holder.thumbView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Topic channels show their own description and hide stats and date; other channels show
		// the article count text and hide the channel info layout.
		if (NetworkUtil.isTopicChannel(channel)) {
			holder.descriptionView.setText(channel.channel_description);
			v.findViewById(ResourceIdsPrimary.statsLayout).setVisibility(View.GONE);
			v.findViewById(ResourceIdsPrimary.dateText).setVisibility(
					View.GONE);
			v.findViewById(ResourceIdsPrimary.channelInfoLayout).setVisibility(
					View.VISIBLE);
		} else {
			holder.descriptionView.setText(String.format(this.activity
					.getString(ResourceIds.articleCountFormat,
							channel.article_count)));
			v.findViewById(ResourceIdsPrimary.statsLayout).setVisibility(View.VISIBLE);
			v.findViewById(ResourceIdsPrimary.dateText).setVisibility(
					View.VISIBLE);
			v.findViewById(ResourceIdsPrimary.channelInfoLayout).setVisibility(View.GONE);
		}
		holder.countView.setText(channel.downloads_count);
		holder.dateView.setText(this.dateFormat.format(channel.create_time));
		// Only type 1 shows the badge; buy 1 selects the bought drawable.
		holder.badgeView.setVisibility(channel.type == 1 ? View.VISIBLE
				: View.GONE);
		if (channel.type == 1) {
			if (channel.buy == 1) {
				holder.badgeView.setImageDrawable(this.activity.getResources()
						.getDrawable(
								DrawableIds.paidBought));
			} else {
				holder.badgeView.setImageDrawable(this.activity.getResources()
						.getDrawable(
								DrawableIds.paidNotBought));
			}
		}

		// Tagging on every bind lets the next reuse check find the holder.
		v.setTag(holder);
		return v;
	}
}
