/*
 * Shows the queue of articles waiting to be downloaded and lets the user start or stop the
 * subscription download. A CursorLoader with id 5 reads ArticleContract's need-download URI into a
 * ChannelCursorAdapter, and initList or reloadList rebuild that adapter before starting the
 * loader. While the service's stopState is 0, a single ProgressPollThread is kept running, and
 * stopSubscribeWatch interrupts it and clears the field. The button label and the first options
 * menu item both follow stopState, where 1 shows the start label. Local broadcast receivers and a
 * connectivity receiver live from onCreate to onDestroy, and a content observer on the articles
 * URI lives from onAttach to onDetach.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ResourceIdsTertiary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.service.EudicTingSubscribeService;
import com.altatro.ting.util.NetworkUtil;

import java.util.HashMap;

public class DownloadArticleListFragment extends SherlockListFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

	HashMap<String, MediaChannel> channelMap = new HashMap<String, MediaChannel>();
	CursorAdapter adapter;
	private Button subscribeButton;
	private Button downloadButton;
	/**
	 * Each of the first four receivers is registered with LocalBroadcastManager in onCreate for
	 * one action; connectivityReceiver is registered with the activity instead, so it has to be
	 * released through the activity too.
	 */
	private BroadcastReceiver notWifiErrorReceiver = new DownloadRefreshReceiver(this);
	private BroadcastReceiver stopReceiver = new DownloadUpdateReceiver(this);
	private BroadcastReceiver startReceiver = new DownloadSyncReceiver(this);
	private BroadcastReceiver serverErrorReceiver = new DownloadToastReceiver(this);
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
	Handler handler = new Handler();
	/**
	 * Static, so the flag outlives this instance and is seen by any later one; reloadList sets it
	 * and onAttach reads it to decide whether to rebuild the list.
	 */
	public static boolean isReloadPending;
	/**
	 * Registered in onAttach and removed in onDetach, so it only reports changes while the
	 * fragment is attached.
	 */
	private final ContentObserver contentObserver = new SubscribeContentObserver(this, new Handler());
	ProgressDialog progressDialog;
	ConnectivityManager connectivityManager;
	Handler mainHandler = new Handler();
	int pendingCount;
	LinearLayout emptyLayout;
	/**
	 * At most one watch thread is held; startSubscribeWatch creates it and stopSubscribeWatch
	 * interrupts and forgets it.
	 */
	private ProgressPollThread subscribeWatchThread;

	/**
	 * Stops the watch thread first, then refreshes the options menu and the rows; any exception,
	 * such as from a null activity after detach, is swallowed so the caller never sees it.
	 */
	void refreshList() {
		try {
			stopSubscribeWatch();
			getSherlockActivity().invalidateOptionsMenu();
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	NetworkInfo networkInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each registration here is paired with an unregister call in onDestroy.
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(notWifiErrorReceiver, new IntentFilter("com.altatro.not_wifi_download_error"));
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(stopReceiver, new IntentFilter("com.altatro.download_article_stop"));
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(startReceiver, new IntentFilter("com.altatro.download_article_start"));
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(serverErrorReceiver, new IntentFilter("com.altatro.article_subscribe_download_servererror"));
		IntentFilter connectivityFilter = new IntentFilter();
		connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// CONNECTIVITY_ACTION is a system broadcast, which LocalBroadcastManager does not deliver,
		// so this receiver is registered with the activity.
		getSherlockActivity().registerReceiver(connectivityReceiver, connectivityFilter);
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		updateCursor(loader, (Cursor) data);
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Starts polling only while stopState is 0 and no thread is held; a second call keeps the
	 * first thread instead of starting another.
	 */
	final void startSubscribeWatch() {
		if (EudicTingSubscribeService.stopState == 0) {
			if (subscribeWatchThread == null) {
				subscribeWatchThread = new ProgressPollThread(this);
				subscribeWatchThread.start();
			}
		}
	}

	/**
	 * Does nothing when b is null. restartLoader discards any existing loader 5 and queries again;
	 * b is handed to the loader, although onCreateLoader does not read it.
	 */
	public final void initList(Bundle b) {
		if (b != null) {
			try {
				setListAdapter(null);
				adapter = new ChannelCursorAdapter(this, getSherlockActivity());
				setListAdapter(adapter);
				setHasOptionsMenu(true);
				getLoaderManager().restartLoader(5, b, this);
				startSubscribeWatch();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Rows come back ordered by need_download_add_time, then res_update_time, both ascending
		// because no direction is given.
		return new CursorLoader(getSherlockActivity(), ArticleContract.buildNeedDownloadUri(),
				MediaArticle.ArticlesQuery.PROJECTION, null, null, "need_download_add_time,res_update_time");
	}

	private void updateCursor(Loader<Cursor> fetcher, Cursor cursor) {
		// only the loader with id 5 feeds this list
		if (getSherlockActivity() != null && fetcher.getId() == 5) {
			// changeCursor closes the previous cursor, so no other code should keep using the old
			// one.
			adapter.changeCursor(cursor);
		}
	}

	/**
	 * Unlike initList, initLoader reuses loader 5 when it already exists and redelivers its last
	 * cursor instead of querying again; exceptions are swallowed.
	 */
	public final void reloadList() {
		try {
			isReloadPending = true;
			setListAdapter(null);
			adapter = new ChannelCursorAdapter(this, getSherlockActivity());
			setListAdapter(adapter);
			getLoaderManager().initLoader(5, null, this);
			startSubscribeWatch();
		} catch (Exception e) {
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
		emptyLayout = (LinearLayout) view.findViewById(ResourceIdsPrimary.emptyLayout);
		downloadButton = (Button) view.findViewById(ResourceIdsPrimary.downloadButton);
		subscribeButton = (Button) view.findViewById(ResourceIdsPrimary.subscribeButton);
		ListView list = getListView();
		// The cast requires the layout's empty view to be a TextView; any other view type throws
		// here.
		TextView emptyView = (TextView) list.getEmptyView();
		emptyView.setTextColor(Color.GRAY);
		emptyView.setText(getString(ResourceIds.emptyDownloadList));
		list.setDivider(new ColorDrawable(getResources().getColor(DrawableRes.listDivider)));
		list.setDividerHeight(2);
		ListView listView = getListView();
		registerForContextMenu(listView);
		listView.setCacheColorHint(Color.WHITE);
		downloadButton.setOnClickListener(new DeleteClickListener(this));
		subscribeButton.setOnClickListener(new RefreshClickListener(this));
		// Sets the subscribe button label from stopState once the button has been found, and
		// refreshes the menu to match.
		updateToggleText();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(AppLayouts.fragmentDownloadArticleList, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment's arguments start the list; without arguments initList does nothing and
		// adapter stays null, which onResume allows for.
		initList(getArguments());
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (adapter != null)
				adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		stopSubscribeWatch();
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(notWifiErrorReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(stopReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(startReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(serverErrorReceiver);
		if (connectivityReceiver != null) {
			getSherlockActivity().unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Only a live thread is interrupted and forgotten; clearing the field lets startSubscribeWatch
	 * create a new thread, since a Thread cannot be started twice.
	 */
	final void stopSubscribeWatch() {
		try {
			if (subscribeWatchThread != null && subscribeWatchThread.isAlive()) {
				subscribeWatchThread.interrupt();
				subscribeWatchThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// notifyForDescendants is true, so changes to any URI under the articles content URI are
		// reported as well.
		getSherlockActivity().getContentResolver().registerContentObserver(ArticleContract.CONTENT_URI, true, contentObserver);
		// Rebuilds the list on reattach only when landscape is supported and an earlier reloadList
		// has set the static flag.
		if (EudicApplication.supportLandscape && isReloadPending) {
			reloadList();
		}
	}

	@Override
	public void onDetach() {
		getSherlockActivity().getContentResolver().unregisterContentObserver(contentObserver);
		super.onDetach();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Item id 0 is the only entry added, and onContextItemSelected matches on that id.
		menu.add(0, 0, 0, getString(ResourceIds.removeDownload));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			if (item.getItemId() == 0) {
				AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				// CursorAdapter.getItem moves the shared cursor to that row and returns it.
				Cursor cursor = (Cursor) adapter.getItem(menuInfo.position);
				if (cursor != null) {
					// Column index 1 of the projection is read as the uuid; reordering
					// ArticlesQuery.PROJECTION changes what is passed to cancelArticleDownload.
					String uuid = cursor.getString(1);
					MediaProviderHelper.cancelArticleDownload(getSherlockActivity().getContentResolver(), uuid);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(ResourceIdsTertiary.downloadArticleList, menu);
		// Only the first item of the inflated menu is checked, so the toggle must stay first in
		// that menu resource; stopState 1 shows the start label and any other value the stop
		// label, the same rule as updateToggleText.
		com.actionbarsherlock.view.MenuItem item = menu.getItem(0);
		if (item.getItemId() == ResourceIdsPrimary.menuDownloadToggle) {
			if (EudicTingSubscribeService.stopState == 1) {
				item.setTitle(getString(ResourceIds.downloadStart));
			} else {
				item.setTitle(getString(ResourceIds.downloadStop));
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		if (item.getItemId() == ResourceIdsPrimary.menuDownloadToggle) {
			toggleSubscription();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * stopState 1 starts downloading; any other value stops it.
	 */
	final void toggleSubscription() {
		if (EudicTingSubscribeService.stopState == 1) {
			downloadAllArticles();
		} else {
			cancelSubscription();
		}
	}

	/**
	 * Drops the watch thread and refreshes rows and labels; the labels are read from stopState, so
	 * they only change if syncSubscribeService has already updated it.
	 */
	final void cancelSubscription() {
		EudicApplication.syncSubscribeService();
		stopSubscribeWatch();
		adapter.notifyDataSetChanged();
		updateToggleText();
	}

	private void downloadAllArticles() {
		if (getSherlockActivity() != null) {
			// Passes the number of queued rows, or 0 when no adapter exists yet.
			EudicApplication.syncAndNotify(getSherlockActivity(), adapter != null ? adapter.getCount() : 0);
			// The watch start is deferred by 1000 ms on handler, which posts to the thread that
			// created this fragment.
			handler.postDelayed(new StartSubscribeWatchRunnable(this), 1000);
			adapter.notifyDataSetChanged();
			updateToggleText();
		}
	}

	/**
	 * Keeps the button and the options menu in step: the button is set here, and
	 * invalidateOptionsMenu makes onCreateOptionsMenu recompute the menu title from the same
	 * stopState.
	 */
	private void updateToggleText() {
		try {
			if (EudicTingSubscribeService.stopState == 1) {
				subscribeButton.setText(getString(ResourceIds.downloadStart));
			} else {
				subscribeButton.setText(getString(ResourceIds.downloadStop));
			}
			getSherlockActivity().invalidateOptionsMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		try {
			// getItem positions the cursor on the clicked row so cursorToArticle reads that row; a
			// null article opens nothing.
			Cursor cursor = (Cursor) adapter.getItem(position);
			MediaArticle article = MediaProviderHelper.cursorToArticle(cursor);
			if (article != null) {
				NetworkUtil.openArticle(getSherlockActivity(), article, false, false, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
