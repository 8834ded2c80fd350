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

/**
 * Lists queued download articles. Column 1 must be non-null for a row to bind, column 9 holds the
 * channel id and column 3 the article title.
 */
final class ChannelCursorAdapter extends CursorAdapter {
	final DownloadArticleListFragment downloadFragment;

	public ChannelCursorAdapter(DownloadArticleListFragment paramFragment,
			Context paramContext) {
		super(paramContext, null, false);
		this.downloadFragment = paramFragment;
	}

	@Override
	public final void bindView(View paramView, Context paramContext,
			Cursor paramCursor) {
		String str2 = paramCursor.getString(1);
		// A row with a null column 1 keeps whatever its recycled view last showed.
		if (str2 != null) {
			DownloadArticleViewHolder localChannelViewHolder = (DownloadArticleViewHolder) paramView
					.getTag();
			// The holder is created on the first bind of each view made by newView.
			if (localChannelViewHolder == null) {
				localChannelViewHolder = new DownloadArticleViewHolder(this);
				localChannelViewHolder.titleText = ((TextView) paramView
						.findViewById(ResourceIdsPrimary.channelName));
				localChannelViewHolder.subtitleText = ((TextView) paramView
						.findViewById(ResourceIdsPrimary.articleTitle));
				localChannelViewHolder.progressBar = ((ProgressBar) paramView
						.findViewById(ResourceIdsPrimary.downloadProgress));
				localChannelViewHolder.percentText = ((TextView) paramView
						.findViewById(ResourceIdsPrimary.downloadPercent));
				localChannelViewHolder.actionButton = ((Button) paramView
						.findViewById(ResourceIdsPrimary.actionButton));
				paramView.setTag(localChannelViewHolder);
			}
			// The action button always stays hidden.
			localChannelViewHolder.actionButton.setVisibility(View.GONE);
			String str1 = paramCursor.getString(9);
			MediaChannel localChannel;
			// Channels are cached by id. A lookup that returns null is not cached, so it is
			// retried on the next bind.
			if (this.downloadFragment.channelMap.containsKey(str1)) {
				localChannel = (MediaChannel) this.downloadFragment.channelMap
						.get(str1);
			} else {
				localChannel = MediaProviderHelper.getChannel(
						this.downloadFragment.getSherlockActivity()
								.getContentResolver(), str1);
				if (localChannel != null) {
					this.downloadFragment.channelMap.put(
							localChannel.channel_id, localChannel);
				}
			}
			if (localChannel != null) {
				String str3 = paramCursor.getString(3);
				localChannelViewHolder.titleText.setText(localChannel.name);
				localChannelViewHolder.subtitleText.setText(str3);
				// When stopState is 1, progress is hidden on every row. The percent text uses
				// INVISIBLE so it keeps its space.
				if (EudicTingSubscribeService.stopState == 1) {
					localChannelViewHolder.progressBar.setVisibility(View.GONE);
					localChannelViewHolder.percentText
							.setVisibility(View.INVISIBLE);
				} else {
					// only the first row shows the running download progress
					boolean flag = paramCursor.getPosition() == 0;
					int visibility = View.GONE;
					if (flag) {
						visibility = View.VISIBLE;
					}
					localChannelViewHolder.progressBar.setVisibility(visibility);
					localChannelViewHolder.percentText.setVisibility(visibility);
					if (flag) {
						// The service value is shown as it is; a progress of 42 reads "42%".
						localChannelViewHolder.progressBar
								.setProgress(EudicTingSubscribeService.progress);
						localChannelViewHolder.percentText
								.setText(EudicTingSubscribeService.progress
										+ "%");
					}
				}
				localChannelViewHolder.actionButton
						.setOnClickListener(new ChannelDeleteClickListener(this));
			}
		}
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		return super.getView(paramInt, paramView, paramViewGroup);
	}

	@Override
	public int getCount() {
		// Every count query also sets the emptyLayout visibility: hideView for zero rows, showView
		// otherwise.
		int i = super.getCount();
		if (i == 0) {
			NetworkUtil.hideView(this.downloadFragment.emptyLayout);
		} else {
			NetworkUtil.showView(this.downloadFragment.emptyLayout);
		}
		return i;
	}

	@Override
	public View newView(Context paramContext, Cursor paramCursor,
			ViewGroup paramViewGroup) {
		// Inflated against the parent without attaching, so the list's layout params apply to the
		// row.
		return this.downloadFragment
				.getSherlockActivity()
				.getLayoutInflater()
				.inflate(AppLayouts.downloadArticleItem, paramViewGroup, false);
	}
}
