/*
 * Binds each row of the download-queue cursor to a list item showing the channel name and article
 * title, plus live progress on the first row. Channel details come from the fragment's channelMap,
 * filled lazily from MediaProviderHelper.getChannel, and progress is read from static fields of
 * EudicTingSubscribeService whenever the fragment notifies the adapter.
 */
package com.altatro.ting.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.service.EudicTingSubscribeService;
import com.altatro.ting.util.NetworkUtil;

final class ChannelCursorAdapter extends CursorAdapter {
	final DownloadArticleListFragment downloadFragment;

	public ChannelCursorAdapter(DownloadArticleListFragment downloadFragment,
			Context context) {
		super(context, null, false);
		this.downloadFragment = downloadFragment;
	}

	@Override
	public final void bindView(View view, Context context,
			Cursor cursor) {
		// Rows whose column 1 is null are not bound at all, so a recycled view keeps its previous
		// row's content.
		String str2 = cursor.getString(1);
		if (str2 != null) {
			DownloadArticleViewHolder holder = (DownloadArticleViewHolder) view
					.getTag();
			// The holder is created once per inflated view and stored in its tag for reuse.
			if (holder == null) {
				holder = new DownloadArticleViewHolder(this);
				holder.titleText = ((TextView) view
						.findViewById(ResourceIdsPrimary.channelName));
				holder.subtitleText = ((TextView) view
						.findViewById(ResourceIdsPrimary.articleTitle));
				holder.progressBar = ((ProgressBar) view
						.findViewById(ResourceIdsPrimary.downloadProgress));
				holder.percentText = ((TextView) view
						.findViewById(ResourceIdsPrimary.downloadPercent));
				holder.actionButton = ((Button) view
						.findViewById(ResourceIdsPrimary.actionButton));
				view.setTag(holder);
			}
			holder.actionButton.setVisibility(View.GONE);
			String str1 = cursor.getString(9);
			MediaChannel channel;
			// channelMap caches channels by channel_id; a miss queries the provider and stores the
			// result, while a null result is not cached, so that lookup repeats on every bind.
			if (this.downloadFragment.channelMap.containsKey(str1)) {
				channel = (MediaChannel) this.downloadFragment.channelMap
						.get(str1);
			} else {
				channel = MediaProviderHelper.getChannel(
						this.downloadFragment.getSherlockActivity()
								.getContentResolver(), str1);
				if (channel != null) {
					this.downloadFragment.channelMap.put(
							channel.channel_id, channel);
				}
			}
			// If no channel is found, the row's texts and progress are left unchanged.
			if (channel != null) {
				String str3 = cursor.getString(3);
				holder.titleText.setText(channel.name);
				holder.subtitleText.setText(str3);
				// When stopState equals 1 the progress bar is removed and the percentage is hidden
				// but keeps its space.
				if (EudicTingSubscribeService.stopState == 1) {
					holder.progressBar.setVisibility(View.GONE);
					holder.percentText
							.setVisibility(View.INVISIBLE);
				} else {
					// only the first row shows the running download progress
					boolean flag = cursor.getPosition() == 0;
					int visibility = View.GONE;
					if (flag) {
						visibility = View.VISIBLE;
					}
					holder.progressBar.setVisibility(visibility);
					holder.percentText.setVisibility(visibility);
					if (flag) {
						holder.progressBar
								.setProgress(EudicTingSubscribeService.progress);
						holder.percentText
								.setText(EudicTingSubscribeService.progress
										+ "%");
					}
				}
				holder.actionButton
						.setOnClickListener(new ChannelDeleteClickListener(this));
			}
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		return super.getView(position, view, parent);
	}

	@Override
	public int getCount() {
		// The count also drives emptyLayout: hidden through NetworkUtil when the cursor has no
		// rows, shown otherwise; a null cursor counts as zero.
		int i = super.getCount();
		if (i == 0) {
			NetworkUtil.hideView(this.downloadFragment.emptyLayout);
		} else {
			NetworkUtil.showView(this.downloadFragment.emptyLayout);
		}
		return i;
	}

	@Override
	public View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		// Inflated with the parent for layout parameters but not attached, as ListView expects.
		return this.downloadFragment
				.getSherlockActivity()
				.getLayoutInflater()
				.inflate(AppLayouts.downloadArticleItem, parent, false);
	}
}
