/*
 * Shows the channels of one category in a list that is pulled from its bottom end, and opens a
 * channel when a row is tapped. Loading runs in ChannelPageLoadTask and ChannelRefreshTask, each
 * given this fragment. These tasks are started from loadChannels, refreshChannels, the refresh
 * action item, and the options and context menus. Three local broadcast receivers, for the VIP
 * purchase, login and logout, and network_error actions, live from onCreate to onDestroy; a
 * content observer on the channel URI lives from onAttach to onDetach. When ChannelsActivity's
 * static refresh item exists, it is switched into its progress state around load starts.
 */
package com.altatro.ting.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.ui.ChannelsActivity;
import com.altatro.ting.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;

import java.util.ArrayList;

public class ChannelListFragment extends SherlockFragment implements AdapterView.OnItemClickListener, RefreshActionItem.RefreshActionListener {
	/**
	 * Rows of the list; onItemClick reads from it with a one-position shift.
	 */
	public ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();

	/**
	 * Passed to NetworkUtil.openChannel for each channel that is opened.
	 */
	public boolean selectMode;
	public ChannelAdapter adapter;

	/**
	 * Restored from saved state in loadChannels and used to look up category.
	 */
	String categoryId;
	ChannelCategory category;
	/**
	 * Set by onNoMoreChannels.
	 */
	boolean loaded;
	/**
	 * Set when refreshChannels starts a refresh task.
	 */
	boolean isRefreshing;
	View footerView;
	ListView listView;
	PullToRefreshListView pullList;
	/**
	 * While true, the menu refresh commands only show a toast and do not start another
	 * ChannelRefreshTask.
	 */
	boolean busy = false;

	int MODE_DEFAULT = 0;
	int MODE_SELECT = 1;

	private BroadcastReceiver vipReceiver = new ChannelReceiver(this);

	private BroadcastReceiver loginReceiver = new ChannelRefreshReceiver(this);
	private BroadcastReceiver networkReceiver = new ChannelDataReceiver(this);

	Handler handler = new ChannelListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(vipReceiver,
				new IntentFilter("com.altatro.vip_purchased"));
		IntentFilter filter = new IntentFilter("com.altatro.login_success");
		filter.addAction("com.altatro.login_out");
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(loginReceiver, filter);
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(networkReceiver,
				new IntentFilter("network_error"));
	}
	
	/**
	 * With saved state, restores categoryId and, when it is non-empty, loads its category before
	 * starting a page load; without saved state, only the page load task runs. Both
	 * savedInstanceState and force are handed to the task unchanged. Exceptions are printed to
	 * stderr and caught, so the progress indicator is still turned off afterwards.
	 */
	public final void loadChannels(Bundle savedInstanceState, boolean force) {
		if(ChannelsActivity.refreshItem != null){
			ChannelsActivity.refreshItem.showProgress(true);
		}
		try {
			if (savedInstanceState != null) {
				categoryId = savedInstanceState.getString("categoryId");
				if (!TextUtils.isEmpty(categoryId)) {
					category = MediaProviderHelper.getCategoryById(getSherlockActivity().getContentResolver(), categoryId, getSherlockActivity());
				}
			}
			new ChannelPageLoadTask(this, savedInstanceState, force, false).execute();
		} catch (Exception ex) {
			System.err.println("Moto error:" + ex);
		}

		if(ChannelsActivity.refreshItem != null){
			ChannelsActivity.refreshItem.showProgress(false);
		}
	}

	@TargetApi(11)
	final void refreshChannels() {
		isRefreshing = true;
		if(ChannelsActivity.refreshItem != null){
			ChannelsActivity.refreshItem.showProgress(true);
		}
		try {
			ChannelRefreshTask task = new ChannelRefreshTask(this);
			// From Honeycomb on, plain execute runs tasks one at a time on a serial executor; the
			// thread pool lets this refresh run alongside other tasks. Before Honeycomb, execute
			// already runs tasks in parallel.
			if(NetworkUtil.hasHoneycomb()){
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
			}else{
				task.execute(new Void[]{null});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		v.setBackgroundColor(0xffffffff);
		pullList = (PullToRefreshListView) v.findViewById(ResourceIdsPrimary.channel_list);
		// Only a pull at the bottom end starts the refresh listener; pulling at the top does
		// nothing.
		pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listView = pullList.getRefreshableView();

		pullList.setOnRefreshListener(new ChannelPullToRefreshListener(ChannelListFragment.this));

		adapter = new ChannelAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(this);
		// Inflated with no parent. onItemClick compares the clicked view with this instance to
		// ignore taps on it.
		footerView = getSherlockActivity().getLayoutInflater().inflate(AppLayouts.row_load_more, null);
	}

	@Override
	public void onDestroy() {
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(vipReceiver);
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(loginReceiver);
		android.support.v4.content.LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(AppLayouts.channel_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Its Handler takes the looper of the thread that constructs the fragment.
	 */
	private final ContentObserver contentObserver = new ChannelContentObserver(this, new Handler());

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered after super.onAttach so that getSherlockActivity returns the activity;
		// onDetach removes it before super.onDetach for the same reason.
		getSherlockActivity().getContentResolver().registerContentObserver(ChannelContract.CONTENT_URI, true, contentObserver);
	}

	@Override
	public void onDetach() {
		getSherlockActivity().getContentResolver().unregisterContentObserver(contentObserver);
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Options items arrive as ActionBarSherlock MenuItems, and Menu.FIRST + 1 is the refresh
		// command.
		switch (item.getItemId()) {
			case Menu.FIRST + 1: {
				if (busy) {
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.refreshing), Toast.LENGTH_SHORT).show();
					break;
				}

				Toast.makeText(getSherlockActivity(), getString(ResourceIds.refreshing), Toast.LENGTH_SHORT).show();

				// Starts the task on the default executor, unlike refreshChannels, and leaves
				// isRefreshing unchanged.
				new ChannelRefreshTask(this).execute();
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		// Context menus deliver the platform MenuItem type, so the same refresh id is handled here
		// separately from onOptionsItemSelected.
		switch (item.getItemId()) {
			case Menu.FIRST + 1: {
				if (busy) {
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.refreshing), Toast.LENGTH_SHORT).show();
					return super.onOptionsItemSelected(item);
				}

				Toast.makeText(getSherlockActivity(), getString(ResourceIds.refreshing), Toast.LENGTH_SHORT).show();

				new ChannelRefreshTask(this).execute();
				break;
			}
		}
		return super.onContextItemSelected(item);
	}

	/** No page is left to load: a later pull from the end just completes. */
	final void onNoMoreChannels() {
		loaded = true;
	}

	@Override
	public void onRefreshButtonClick(RefreshActionItem sender) {
		refreshChannels();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		try {
	        // the load-more footer row opens nothing
	        if (view != footerView) {
				// Positions in the refreshable view run one ahead of channels, so position 1 opens
				// channels.get(0); any exception is printed rather than passed on.
				MediaChannel channel = channels.get(position-1);
				NetworkUtil.openChannel(getSherlockActivity(), channel, false, this.selectMode);
	        }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
