/*
 * Supplies the channel grid items for PadFeatureFragment from its gridChannels list, read again on
 * each call. bindChannelView reuses a recycled view only when its tag is exactly a
 * PadChannelViewHolder; otherwise it inflates a new item and caches its child views in a fresh
 * holder. It then fills in the unread badge, the paid-channel icon, the name, the thumbnail and
 * either topic or article-count details, and stores the holder back as the view's tag for the next
 * recycle.
 */
package com.altatro.ting.ui.pad;

import android.content.res.Resources;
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

final class PadChannelGridAdapter extends BaseAdapter {
	
	PadChannelGridAdapter(PadFeatureFragment fragment){
		this.fragment = fragment;
	}
	
	final PadFeatureFragment fragment;
	
	@Override
	public int getCount(){
		return fragment.gridChannels.size();
	}
	
	@Override
	public Object getItem(int position){
		// Rows aren't looked up by position; every call yields null and id 0.
		return null;
	}
	
	@Override
	public long getItemId(int position){
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		return bindChannelView(convertView, fragment.gridChannels.get(position));
	}
	
	private View bindChannelView(View view, MediaChannel channel){
		
		PadChannelViewHolder holder = null;
		
		if ((view != null) && (view.getTag() != null) && (view.getTag().getClass() == PadChannelViewHolder.class)){
			holder = (PadChannelViewHolder) view.getTag();
		} else {
			view = null;
		}
		
		// The holder is null exactly when view was nulled above, so inflating here always replaces
		// a discarded or missing view.
		if (holder == null){
			
			holder = new PadChannelViewHolder(this);
			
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
		
		// Only Resources.NotFoundException is caught here; any other exception escapes getView.
		try {
			
			int unread = channel.unOpenArticleCount;
			
			// single digits get a leading space
			if (unread < 10){
				holder.unreadView.setText(" " + unread);
			} else {
				holder.unreadView.setText(String.valueOf(unread));
			}
			
			// The type icon appears only for type 1 channels, where a buy flag of 1 picks the
			// bought drawable and any other value picks the not-bought one.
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
			
			// The hint view is hidden on every bind.
			holder.hintView.setVisibility(View.GONE);
			
			try {
				// Skips reloading when the row already shows this URL; a row without a thumbnail
				// is cleared.
				if (!TextUtils.equals(channel.thumbnail_url, holder.thumbnailUrl)){
					if (TextUtils.isEmpty(channel.thumbnail_url)){
						holder.thumbnailView.setImageDrawable(null);
					} else if (EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()) != null){
						EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).displayImage(channel.thumbnail_url, holder.thumbnailView);
					}
					// Recording the URL is what lets the check above skip the next bind of the
					// same channel; a fresh holder starts with null, which matches a null URL.
					holder.thumbnailUrl = channel.thumbnail_url;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
			
			// Topic channels show their own description and the extra layout, hiding stats and
			// time; all others show the article count and stats instead.
			if (NetworkUtil.isTopicChannel(channel)){
				
				holder.descriptionView.setText(channel.channel_description);
				
				view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.GONE);
				view.findViewById(ResourceIdsPrimary.channel_time).setVisibility(View.GONE);
				
				view.findViewById(ResourceIdsPrimary.channel_extra_layout).setVisibility(View.VISIBLE);
				
			} else {
				
				holder.descriptionView.setText(String.format(fragment.getString(ResourceIds.article_count_format, channel.article_count)));
				
				view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.VISIBLE);
				view.findViewById(ResourceIdsPrimary.channel_time).setVisibility(View.VISIBLE);
				
				view.findViewById(ResourceIdsPrimary.channel_extra_layout).setVisibility(View.GONE);
				
			}
			
			holder.downloadsView.setText(channel.downloads_count);
			holder.timeView.setText(dateFormat.format(channel.create_time));
			
		} catch (Resources.NotFoundException e){
			e.printStackTrace();
		}
		
		// Set even when the holder was reused, so a freshly inflated view keeps its holder for
		// later recycling.
		view.setTag(holder);
		
		return view;
		
	}
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	
}
