/*
 * Adapter that shows the channels list of CategoryListFragment as rows with a thumbnail, info
 * text, downloads, date and a paid badge. Each time the ListView asks for the count, the adapter
 * also switches the fragment's progress view and sidebar list between the empty and filled states.
 * getView and bindChannelView fill rows in the same way, and topic channels, as judged by
 * NetworkUtil.isTopicChannel, show their description in place of an article count. Rows are
 * recycled through a MediaChannelViewHolder kept in each view's tag.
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
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

import java.text.SimpleDateFormat;

public final class MediaChannelAdapter extends BaseAdapter {
	
	final CategoryListFragment fragment;
	SimpleDateFormat dateFormat;

	public MediaChannelAdapter(CategoryListFragment categoryListFragment) {
		// Dates show only year, month and day.
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		this.fragment = categoryListFragment;
	}

	public final int getCount() {
		// A null list counts as empty and leaves the progress and list views as they are.
		if (fragment.channels == null) {
			return 0;
		} else {
			int c = fragment.channels.size();
			// The count also sets view visibility. For example, 0 channels while contentShown is
			// true shows the progress view and hides the list, and 3 channels hides the progress
			// view and shows the list.
			if (c > 0) {
				NetworkUtil.hideView(fragment.progressView);
				// contentShown is a static flag on CategoryListFragment, so every fragment
				// instance shares it.
				if (CategoryListFragment.contentShown) {
					NetworkUtil.showView(fragment.sidebarList);
				}
			} else {
				if (CategoryListFragment.contentShown) {
					NetworkUtil.showView(fragment.progressView);
				}
				NetworkUtil.hideView(fragment.sidebarList);
			}
			return c;
		}
	}

	/**
	 * There is no item object and every id is 0, so callers must look up channels by position.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		// getCount returns 0 for a null list, so the ListView does not call getView in that case.
		MediaChannel mediaChannel = fragment.channels.get(position);
		View itemView = null;
		MediaChannelViewHolder holder = null;
		// A view is reused only when its tag's class is exactly MediaChannelViewHolder.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag().getClass() == MediaChannelViewHolder.class) {
			holder = (MediaChannelViewHolder) convertView
					.getTag();
			itemView = convertView;
		}

		if (itemView == null) {
			itemView = fragment.getSherlockActivity().getLayoutInflater()
					.inflate(AppLayouts.channel_item, null, false);
		}

		// The holder does not keep cache_state or description_flag, so they are looked up on each
		// bind below.
		if (holder == null) {
			holder = new MediaChannelViewHolder(this);
			holder.nameView = ((TextView) itemView.findViewById(AppIds.name));
			holder.infoView = ((TextView) itemView.findViewById(AppIds.info));
			holder.downloadsView = ((TextView) itemView.findViewById(AppIds.downloads_count));
			holder.dateView = ((TextView) itemView.findViewById(AppIds.create_time));
			holder.thumbnailView = ((ImageView) itemView.findViewById(AppIds.thumbnail));
			holder.badgeView = ((ImageView) itemView.findViewById(AppIds.badge));
		}
		holder.nameView.setText(mediaChannel.name);

		// The thumbnail URL is passed to the helper as it is, whether or not it is null.
		if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null) {
			EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).loadImage(mediaChannel.thumbnail_url, holder.thumbnailView);
		}

		// Topic channels show their description and hide the cache indicator and date; other
		// channels show the article count and the date instead. Both branches set all three views,
		// so a recycled row never keeps the other kind's layout.
		if (NetworkUtil.isTopicChannel(mediaChannel)) {
			holder.infoView.setText(mediaChannel.channel_description);

			itemView.findViewById(AppIds.cache_state).setVisibility(View.GONE);
			itemView.findViewById(AppIds.create_time).setVisibility(View.GONE);
			itemView.findViewById(AppIds.description_flag).setVisibility(View.VISIBLE);
		} else {
			// The article count is filled into the string resource by getString's format
			// arguments.
			holder.infoView.setText(String.format(fragment.getString(AppStrings.channel_article_count, mediaChannel.article_count)));

			itemView.findViewById(AppIds.cache_state).setVisibility(View.VISIBLE);
			itemView.findViewById(AppIds.create_time).setVisibility(View.VISIBLE);
			itemView.findViewById(AppIds.description_flag).setVisibility(View.GONE);
		}

		holder.downloadsView.setText(mediaChannel.downloads_count);

		// The date text is set even for topic channels, where the date view is hidden.
		holder.dateView.setText(dateFormat.format(mediaChannel.create_time));

		// Only type 1 channels show a badge: buy equal to 1 picks the bought badge, and any other
		// value picks the paid badge; all other types hide it.
		if (mediaChannel.type == 1) {
			holder.badgeView.setVisibility(View.VISIBLE);
			if (mediaChannel.buy == 1)
				holder.badgeView.setImageDrawable(fragment.getResources().getDrawable(AppDrawables.ic_badge_bought));
			else
				holder.badgeView.setImageDrawable(fragment.getResources().getDrawable(AppDrawables.ic_badge_paid));
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}

		// The holder goes into the tag so the next bind of this view can reuse it.
		itemView.setTag(holder);

		return itemView;
	}

	/**
	 * Builds or rebinds one channel row with the same steps as getView, including the
	 * topic-channel layout switch and the badge rules.
	 */
	private View bindChannelView(View view, MediaChannel mediaChannel) {
		MediaChannelViewHolder mediaChannelViewHolder = null;
		View itemView = null;
		if (view != null && view.getTag() != null && view.getTag().getClass() == MediaChannelViewHolder.class) {
			mediaChannelViewHolder = (MediaChannelViewHolder) view.getTag();
			itemView = view;
		}
		if (itemView == null) {
			itemView = fragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.channel_item, null, false);
		}
		if (mediaChannelViewHolder == null) {
			mediaChannelViewHolder = new MediaChannelViewHolder(this);
			mediaChannelViewHolder.nameView = (TextView) itemView.findViewById(AppIds.name);
			mediaChannelViewHolder.infoView = (TextView) itemView.findViewById(AppIds.info);
			mediaChannelViewHolder.downloadsView = (TextView) itemView.findViewById(AppIds.downloads_count);
			mediaChannelViewHolder.dateView = (TextView) itemView.findViewById(AppIds.create_time);
			mediaChannelViewHolder.thumbnailView = (ImageView) itemView.findViewById(AppIds.thumbnail);
			mediaChannelViewHolder.badgeView = (ImageView) itemView.findViewById(AppIds.badge);
		}
		mediaChannelViewHolder.nameView.setText(mediaChannel.name);
		if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null) {
			EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).loadImage(mediaChannel.thumbnail_url, mediaChannelViewHolder.thumbnailView);
		}
		if (NetworkUtil.isTopicChannel(mediaChannel)) {
			mediaChannelViewHolder.infoView.setText(mediaChannel.channel_description);
			itemView.findViewById(AppIds.cache_state).setVisibility(View.GONE);
			itemView.findViewById(AppIds.create_time).setVisibility(View.GONE);
			itemView.findViewById(AppIds.description_flag).setVisibility(View.VISIBLE);
		} else {
			mediaChannelViewHolder.infoView.setText(String.format(fragment.getString(AppStrings.channel_article_count, mediaChannel.article_count)));
			itemView.findViewById(AppIds.cache_state).setVisibility(View.VISIBLE);
			itemView.findViewById(AppIds.create_time).setVisibility(View.VISIBLE);
			itemView.findViewById(AppIds.description_flag).setVisibility(View.GONE);
		}
		mediaChannelViewHolder.downloadsView.setText(mediaChannel.downloads_count);
		mediaChannelViewHolder.dateView.setText(dateFormat.format(mediaChannel.create_time));
		if (mediaChannel.type == 1) {
			mediaChannelViewHolder.badgeView.setVisibility(View.VISIBLE);
			if (mediaChannel.buy == 1) {
				mediaChannelViewHolder.badgeView.setImageDrawable(fragment.getResources().getDrawable(AppDrawables.ic_badge_bought));
			} else {
				mediaChannelViewHolder.badgeView.setImageDrawable(fragment.getResources().getDrawable(AppDrawables.ic_badge_paid));
			}
		} else {
			mediaChannelViewHolder.badgeView.setVisibility(View.GONE);
		}
		itemView.setTag(mediaChannelViewHolder);
		return itemView;
	}
}
