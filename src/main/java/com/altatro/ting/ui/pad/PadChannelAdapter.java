/*
 * Binds the search activity's channel list to the rows of a list view, reading each row's channel
 * straight from activity.channels by position. getView reuses a recycled row only when its tag is
 * a RowHolder, and otherwise inflates a fresh row and looks up its child views once. It then fills
 * in the title, cover image, subtitle, two counters and a purchase icon. Topic channels, as
 * decided by NetworkUtil.isTopicChannel, show their description and a feature panel. Other
 * channels show an article count together with the stats and create-time views.
 */
package com.altatro.ting.ui.pad;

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

public final class PadChannelAdapter extends BaseAdapter {

	/**
	 * Owning activity and the only data source; getCount treats a null channels list as empty, so
	 * getView is reached only once the list exists.
	 */
	final PadSearchFragmentActivity activity;
	
	public PadChannelAdapter(PadSearchFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.channels == null?0 : activity.channels.size();
	}

	@Override
	public final Object getItem(int position) {
		// Rows are not exposed as items; the click listener looks channels up by position in
		// activity.channels instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return bindView(convertView, activity.channels.get(position));
	}
	
	
	 private View bindView(View view, MediaChannel channel) {
	        RowHolder holder = null;
	        // A convert view is reused only if its tag is exactly a RowHolder; any other recycled
	        // view is dropped and a new row inflated, so the findViewById lookups run once per
	        // inflated row.
	        if (view != null && view.getTag() != null && view.getTag().getClass().equals(RowHolder.class)) {
	            holder = (RowHolder) view.getTag();
	        } else {
	            view = null;
	        }
	        if (view == null) {
	            // Inflated with no parent; the list view attaches the returned row itself.
	            view = activity.getLayoutInflater().inflate(AppLayouts.channel_list_item, null, false);
	        }
	        if (holder == null) {
	            holder = new RowHolder(this);
	            holder.titleView = (TextView) view.findViewById(ResourceIdsPrimary.channel_title);
	            holder.subtitleView = (TextView) view.findViewById(ResourceIdsPrimary.channel_subtitle);
	            // timeView is bound to the channel_downloads_count view and countView to
	            // channel_create_time, and the setText calls below follow these bindings.
	            holder.timeView = (TextView) view.findViewById(ResourceIdsPrimary.channel_downloads_count);
	            holder.countView = (TextView) view.findViewById(ResourceIdsPrimary.channel_create_time);
	            holder.coverView = (ImageView) view.findViewById(ResourceIdsPrimary.channel_cover);
	            holder.iconView = (ImageView) view.findViewById(ResourceIdsPrimary.channel_icon);
	        }
            holder.titleView.setText(channel.name);
            // Cover loading is skipped when no image helper is available, and a failure while
            // loading is only printed, so the rest of the row still binds.
            if (EudicApplication.obtainActivityHelper(activity) != null) {
                try {
                    EudicApplication.obtainActivityHelper(activity).displayImage(channel.thumbnail_url, holder.coverView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Topic channels show their description with the feature panel; all others show the
            // formatted article count with the stats and create-time views, so each branch must
            // set all three visibilities for a reused row.
            if (NetworkUtil.isTopicChannel(channel)) {
                holder.subtitleView.setText(channel.channel_description);
	            view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.GONE);
	            view.findViewById(ResourceIdsPrimary.channel_create_time).setVisibility(View.GONE);
                view.findViewById(ResourceIdsPrimary.channel_feature_layout).setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setText(String.format(activity.getString(ResourceIds.channel_article_count_format, channel.article_count)));
	            view.findViewById(ResourceIdsPrimary.channel_stats_layout).setVisibility(View.VISIBLE);
	            view.findViewById(ResourceIdsPrimary.channel_create_time).setVisibility(View.VISIBLE);
                view.findViewById(ResourceIdsPrimary.channel_feature_layout).setVisibility(View.GONE);
            }
            holder.timeView.setText(channel.downloads_count);
            // Uses the shared yyyy-MM-dd formatter declared at the bottom of the class.
            holder.countView.setText(dateFormat.format(channel.create_time));
            // Only type 1 channels show the icon: the download drawable when buy is 1 and the
            // no-download drawable for any other buy value. The visibility is reset on every bind
            // because rows are reused.
            holder.iconView.setVisibility(channel.type == 1 ? View.VISIBLE : View.GONE);
            if (channel.type == 1) {
                if (channel.buy == 1) {
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(
                            DrawableIds.ic_listen_audio_download_normal));
                } else {
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(
                            DrawableIds.ic_listen_audio_nodownload_normal));
                }
            }
	        // Storing the holder lets the next bind of this row skip the view lookups.
	        view.setTag(holder);
	        return view;
	}
	 
	/**
	 * One formatter shared by every row of this adapter.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
}
