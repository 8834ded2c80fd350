/*
 * Lists channels that have cached downloads and opens a channel's cached articles when a row is
 * tapped, with a long-press menu that clears a channel's downloads. Loading starts in
 * onActivityCreated through MediaTaskManager, which is handed a callback bound to this fragment. A
 * local broadcast receiver for finished subscription downloads is kept registered from onCreate to
 * onDestroy, and a content observer on the channel URI from onAttach to onDetach. listMode sets
 * how rows map to channels, and the click and context-menu code both follow the same mapping.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.ui.ArticlesActivity;
import com.altatro.ting.ui.DownloadListActivity;
import com.altatro.ting.util.MediaTaskManager;

import java.util.ArrayList;

public class ChannelCacheListFragment extends SherlockListFragment {
	/**
	 * At 0, rows map straight to channels; any positive value reserves row 0 for the download-list
	 * entry and shifts channels down by one.
	 */
	int listMode = 0;
    View headerView;
    BaseAdapter adapter;
	ArrayList<MediaChannel> channels = new ArrayList();

	private BroadcastReceiver downloadReceiver = new CacheChangeReceiver(this);

	public final void loadChannels() {
		MediaTaskManager.getInstance(getSherlockActivity()).loadChannels(new CacheLoadCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent. The receiver registered here is removed in onDestroy, so the
		// two stay paired.
		headerView = getSherlockActivity().getLayoutInflater().inflate(AppLayouts.channel_cache_list_header, null);
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(
				downloadReceiver, new IntentFilter("com.altatro.article_subscribe_download_finish"));
	}
	
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		
		v.setBackgroundColor(0xffffffff);
		ListView listView = getListView();
		listView.setOnCreateContextMenuListener(this);
		// Relies on the inflated layout supplying a TextView as the list's empty view; any other
		// view type would fail this cast.
		TextView emptyView = (TextView)listView.getEmptyView();
		emptyView.setText(getString(ResourceIds.cache_list_empty));
		listView.setDivider(new ColorDrawable(getResources().getColor(DrawableRes.list_divider)));
		listView.setDividerHeight(2);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(AppLayouts.channel_cache_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadChannels();
	}

	private final ContentObserver contentObserver = new CacheContentObserver(ChannelCacheListFragment.this, new Handler());

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getSherlockActivity is only set once super.onAttach has run, so this registration has to
		// stay after that call.
		getSherlockActivity().getContentResolver().registerContentObserver(ChannelContract.CONTENT_URI, true, contentObserver);
	}

	@Override
	public void onDetach() {
		// Runs before super.onDetach, while the activity reference is still available.
		getSherlockActivity().getContentResolver().unregisterContentObserver(contentObserver);
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		String channelId = null;
		// In mode 0 the position indexes channels directly; otherwise position 0 opens
		// DownloadListActivity and, for example, position 3 reads channels.get(2).
		if(this.listMode == 0){
			channelId = channels.get(position).channel_id;
		}else{
			if(position <= 0){
				//launch download list page
				startActivity(new Intent(getSherlockActivity(), DownloadListActivity.class));
				return;
			}else{
				channelId = channels.get(position-1).channel_id;
			}
		}
		Intent it = new Intent(getSherlockActivity(), ArticlesActivity.class);
		it.putExtra("channelId", channelId);
		// The cache flag is sent as the string "true", not as a boolean, so the receiving side has
		// to read it as a string extra.
		it.putExtra("isCache", "true");
		startActivity(it);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int index = info.position;
		boolean showDelete = true;
		// In a positive listMode, row 0 is the download entry, so it gets no delete item.
		if (this.listMode > 0) {
			if (index == 0){
				showDelete = false;
				// This is the download item, do nothing
			}
		}
		if (showDelete){
			// Item id 1 is the id that onContextItemSelected handles.
			menu.add(0, 1, 0, getString(ResourceIds.delete_cache));
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1: {
				AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				int index = menuInfo.position;
				MediaChannel channel;
				// Uses the same position-to-channel shift as onListItemClick.
				if (this.listMode > 0) {
					channel = channels.get(index - 1);
				} else {
					channel = channels.get(index);
				}
	
				// Clears the downloads through the content resolver; this method does not change
				// channels or the adapter itself.
				MediaProviderHelper.clearChannelDownloads(getSherlockActivity().getContentResolver(), channel.channel_id);
				break;
			}
		}
		return super.onContextItemSelected(item);
	}
}
