package com.altatro.ting.ui.pad;

import android.text.TextUtils;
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

/**
 * List adapter over the fragment's listChannels, using the same row layout as the grid adapter.
 */
final class PadChannelListAdapter extends BaseAdapter {
	
	PadChannelListAdapter(PadFeatureFragment fragment){
		this.fragment = fragment;
	}
	
	final PadFeatureFragment fragment;
	
	@Override
	public int getCount(){
		return fragment.listChannels.size();
	}
	
	@Override
	public Object getItem(int position){
		return null;
	}
	
	@Override
	public long getItemId(int position){
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		return bindChannelView(convertView, fragment.listChannels.get(position));
	}
	
	private View bindChannelView(View view, MediaChannel channel){
		
		PadChannelListViewHolder holder = null;
		
		// Reuse requires the tag to be exactly PadChannelListViewHolder. Otherwise a fresh row is
		// inflated.
		if ((view != null) && (view.getTag() != null) && (view.getTag().getClass() == PadChannelListViewHolder.class)){
			holder = (PadChannelListViewHolder) view.getTag();
		} else {
			view = null;
		}
		
		if (holder == null){
			
			holder = new PadChannelListViewHolder(this);
			
			view = fragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.pad_channel_item, null, false);
			
			holder.nameView = (TextView)view.findViewById(ResourceIdsPrimary.channel_name);
			holder.descriptionView = (TextView)view.findViewById(ResourceIdsPrimary.channel_description);
			holder.downloadsView = (TextView)view.findViewById(ResourceIdsPrimary.channel_downloads);
			holder.timeView = (TextView)view.findViewById(ResourceIdsPrimary.channel_time);
			holder.thumbnailView = (ImageView)view.findViewById(ResourceIdsPrimary.channel_thumbnail);
			holder.unreadView = (TextView)view.findViewById(ResourceIdsPrimary.channel_unread_count);
			holder.hintView = view.findViewById(ResourceIdsPrimary.channel_hint);
			holder.typeIconView = (ImageView)view.findViewById(ResourceIdsPrimary.channel_type_icon);

		}
		
		// Unlike the grid adapter, nothing here catches a missing resource, so the exception
		// propagates to the list.
		int unread = channel.unOpenArticleCount;
		
		// single digits get a leading space
		if (unread < 10){
			// Pads single digits, so 7 shows as " 7"; the text is still set when the view is
			// hidden for zero.
			holder.unreadView.setText(" " + unread);
		} else {
			holder.unreadView.setText(String.valueOf(unread));
		}
		
		holder.typeIconView.setVisibility((channel.type == 1) ? View.VISIBLE : View.GONE);
		
		if (channel.type == 1){
			if (channel.buy == 1){
				holder.typeIconView.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.channel_bought));
			} else {
				holder.typeIconView.setImageDrawable(fragment.getResources().getDrawable(DrawableIds.channel_not_bought));
			}
		}
		
		holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		holder.nameView.setText(channel.name);
		
		holder.hintView.setVisibility(View.GONE);
		
		try {
			// A row without a thumbnail is cleared.
			if (!TextUtils.equals(channel.thumbnail_url, holder.thumbnailUrl)){
				if (TextUtils.isEmpty(channel.thumbnail_url)){
					holder.thumbnailView.setImageDrawable(null);
				} else if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null){
					EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).displayImage(channel.thumbnail_url, holder.thumbnailView);
				}
				holder.thumbnailUrl = channel.thumbnail_url;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		// These texts are set before the type branches, so live channels override the downloads
		// text below.
		holder.downloadsView.setText(channel.downloads_count);
		holder.timeView.setText(dateFormat.format(channel.create_time));
		
		// External and feed channels are checked first. A channel matching several checks takes
		// the earliest branch.
		if (NetworkUtil.isExternalChannel(channel) || NetworkUtil.isFeedChannel(channel)){
			
			// A null or empty description becomes "", so no stale text from a recycled row
			// remains.
			String html = TextUtils.isEmpty(channel.channel_description) ? "" : channel.channel_description;
			holder.descriptionView.setText(html);

			view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.VISIBLE);
			view.findViewById(ResourceIdsPrimary.channel_time).setVisibility(View.VISIBLE);

			view.findViewById(ResourceIdsPrimary.channel_extra_layout).setVisibility(View.GONE);

		} else if (NetworkUtil.isTopicChannel(channel)) {

			holder.descriptionView.setText(channel.channel_description);

			view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.GONE);
			view.findViewById(ResourceIdsPrimary.channel_time).setVisibility(View.GONE);

			view.findViewById(ResourceIdsPrimary.channel_extra_layout).setVisibility(View.VISIBLE);
		} else if(NetworkUtil.isLiveChannel(channel)){
			holder.descriptionView.setText(channel.channel_description);

			view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.VISIBLE);
			view.findViewById(ResourceIdsPrimary.channel_time).setVisibility(View.VISIBLE);

			view.findViewById(ResourceIdsPrimary.channel_extra_layout).setVisibility(View.GONE);
			// Live channels always show this fixed label in place of the downloads count.
			holder.downloadsView.setText("实时");
		}else{
			// Default branch: the description shows the formatted article count.
			holder.descriptionView.setText(String.format(fragment.getString(ResourceIds.article_count_format), channel.article_count));

			view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.VISIBLE);
			view.findViewById(ResourceIdsPrimary.channel_time).setVisibility(View.VISIBLE);
			view.findViewById(ResourceIdsPrimary.channel_extra_layout).setVisibility(View.GONE);
		}
		
		view.setTag(holder);
		
		return view;
		
	}
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	
}
