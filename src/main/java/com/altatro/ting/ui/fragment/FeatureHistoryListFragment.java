/*
 * Shows the stored feature articles in a pull-to-refresh list, where each row offers a context
 * menu and a dialog menu that either clear an article's cached download or mark it for download.
 * onCreate registers three local broadcast receivers, and onDestroy unregisters them.
 * onViewCreated wires the list, its empty view and the helper listener objects, which call back
 * into this fragment. refreshList re-reads the articles through MediaProviderHelper. loadNextPage
 * is guarded by the loadingMore flag, which clearLoadingState resets, and it keeps its page
 * counter in a static field.
 */
package com.altatro.ting.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FeatureHistoryListFragment extends SherlockFragment {
	HistoryAdapter adapter;

	boolean loaded;
	boolean loadingMore;
	boolean reachedEnd;
	boolean hasMore;
	ListView listView;
	/**
	 * Replaced as a whole by refreshList rather than edited in place; the context-menu handlers
	 * index it by list position, so they bounds-check before reading.
	 */
	List<MediaArticle> articles = new ArrayList<MediaArticle>();
	boolean dataChanged;
	boolean refreshing = false;
	View footerView;
	/**
	 * Static, so every instance shares it; onCreate resets it to 0, and 0 tells loadNextPage to
	 * derive the starting page from the number of articles already shown.
	 */
	public static int pageIndex = 0;
	int pendingPosition;
	PullToRefreshListView pullToRefreshList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		pageIndex = 0;
		// Receivers are registered before any view exists; their action strings must match the
		// ones the senders use, and onDestroy must unregister the same three objects.
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(historyReceiver, new IntentFilter("com.altatro.feature.history"));
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(audioDownloadReceiver, new IntentFilter("com.altatro.article_audio_download_finish"));
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(historyEmptyReceiver, new IntentFilter("com.altatro.feature.history_empty"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(AppLayouts.fragment_feature_history, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
		pullToRefreshList = (PullToRefreshListView) view.findViewById(ResourceIdsPrimary.history_pull_refresh_list);

		listView = pullToRefreshList.getRefreshableView();
		// Reuses the empty view the layout supplies, if any, otherwise creates a centred TextView;
		// either way the history-empty text is set on it.
		TextView empty = (TextView) listView.getEmptyView();
		if (empty == null) {
			empty = new TextView(getSherlockActivity());
			empty.setGravity(Gravity.CENTER);
			listView.setEmptyView(empty);
		}
		empty.setText(getString(ResourceIds.history_empty));

		// Long-pressing a row calls this fragment's onCreateContextMenu and onContextItemSelected.
		listView.setOnCreateContextMenuListener(this);

		// Inflated with no parent; onCreateContextMenu compares views against this exact instance
		// to skip the footer.
		footerView = getSherlockActivity().getLayoutInflater().inflate(AppLayouts.history_list_footer, null);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));

		// Puts the list into its refreshing state before the refresh listener is attached.
		pullToRefreshList.setRefreshing();
		pullToRefreshList.setOnRefreshListener(new HistoryRefreshListener(this));

	}

	void openArticle(MediaArticle article, boolean preferStreaming) {
		NetworkUtil.openArticle(getSherlockActivity(), article, preferStreaming, false, false);
	}

	private BroadcastReceiver historyEmptyReceiver = new LoginReceiver(this);
	private BroadcastReceiver historyReceiver = new LogoutReceiver(this);
	private BroadcastReceiver audioDownloadReceiver = new HistoryReloadReceiver(this);

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(historyReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(audioDownloadReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(historyEmptyReceiver);
		super.onDestroy();
	}

	public final void refreshDelayed() {
		// A Handler built with no arguments binds to the calling thread's Looper, so this must be
		// called from a thread that has one; the runnable runs 50 ms later.
		new Handler().postDelayed(new HistoryInitRunnable(this), 50);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void loadHistory() {
		try {
			HistoryLoadTask historyTask = new HistoryLoadTask(this);
			// From Honeycomb on, a plain execute runs tasks one at a time on a shared serial
			// queue; the thread pool lets this load run beside other tasks.
			if (NetworkUtil.hasHoneycomb()) {
				historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
			} else {
				historyTask.execute(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void refreshList(boolean reset) {
		try {
			// Reads on the calling thread. loaded is set only after the read succeeds; any
			// exception is printed and leaves both loaded and articles unchanged.
			List<MediaArticle> articles2 = MediaProviderHelper.getFeatureArticles(getSherlockActivity().getContentResolver());
			loaded = true;

			// Without reset, the list is swapped only when the counts differ: 10 shown and 12 read
			// swaps it, while 10 and 10 keeps the old list even if the contents changed.
			if (reset || this.articles == null || this.articles.size() == 0 || this.articles.size() != articles2.size()) {
				this.articles = articles2;
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** A page load has ended: the next one may start. */
	final void clearLoadingState() {
		loadingMore = false;
	}

	public final void loadNextPage() {
		// An empty list never pages, and a page already in flight blocks the next request.
		int i = articles.size();
		if (i == 0 || loadingMore)
			return;

		// Stays true until clearLoadingState runs, so repeated scroll triggers while a page is
		// loading are dropped.
		loadingMore = true;

		// continue paging after the items already shown, 25 per page
		if (pageIndex == 0) {
			// With 50 items shown, 50/25-1 = 1, then the increment requests page 2. With 10 items,
			// 10/25-1 = -1 becomes 0, so pageIndex stays 0 and the next call recomputes it.
			pageIndex = i / 25 - 1;
		}

		pageIndex++;

		new ArticleDeleteTask(this).execute(pageIndex);
	}

	public final void showArticleMenu(final MediaArticle current) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		String menus[];
		// Counts as downloaded only when both the article flag and the audio flag are 1; the menu
		// wording follows this, and the dialog listener receives the article itself.
		boolean downloaded = (current.downloaded == 1) && (current.audio_downloaded == 1);
		if (downloaded) {
			menus = new String[] { getSherlockActivity().getString(ResourceIds.article_menu_main), getSherlockActivity().getString(ResourceIds.article_menu_downloaded), };
		} else {
			menus = new String[] { getSherlockActivity().getString(ResourceIds.article_menu_main), getSherlockActivity().getString(ResourceIds.article_menu_download), };
		}
		builder.setItems(menus, new HistoryItemMenuListener(this, current));
		builder.show();

	}

	final void handleArticleAction(MediaArticle current) {
		// A cached article has its download cleared and the list is reloaded with reset; if no
		// articles remain, the hosting activity is closed.
		if (current.isCached()) {
			MediaProviderHelper.clearArticleDownload(getSherlockActivity().getContentResolver(), current);
			refreshList(true);
			if (articles.size() == 0) {
				getSherlockActivity().finish();
			}
		} else {
			// A non-zero result is passed to syncAndNotify. A zero result shows an
			// already-downloaded toast when both flags are 1; when need_download is 1 it shows a
			// toast and calls syncAndNotify with 0.
			final int directSyncResult = MediaProviderHelper.markArticleForDownload(getSherlockActivity().getContentResolver(), current.uuid);
			if (directSyncResult != 0) {
				EudicApplication.syncAndNotify(getSherlockActivity(), directSyncResult);
			} else {
				if (current.audio_downloaded == 1 && current.downloaded == 1) {
					Toast.makeText(getSherlockActivity(), getSherlockActivity().getString(ResourceIds.article_already_downloaded), Toast.LENGTH_SHORT).show();
				} else {
					if (current.need_download == 1) {
						Toast.makeText(getSherlockActivity(), getSherlockActivity().getString(ResourceIds.article_need_download), Toast.LENGTH_SHORT).show();
						EudicApplication.syncAndNotify(getSherlockActivity(), 0);
					}
				}
			}
		}
	}

	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		// The footer gets no menu, and the position is bounds-checked against the current list.
		if (v != footerView) {
			int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
			if (articles.size() > position) {
				MediaArticle article = articles.get(position);
				if (article.isCached()) {
					// Both the remove and download entries use item id 1; handleArticleAction
					// checks isCached again to decide which action runs.
					menu.add(0, 1, 0, getSherlockActivity().getString(ResourceIds.context_remove_cached));
				} else {
					menu.add(0, 1, 0, getSherlockActivity().getString(ResourceIds.context_download));
				}
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		MediaArticle current = null;
		int itemId = item.getItemId();
		if (itemId == 1) {
			int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			if (articles.size() > position) {
				current = articles.get(position);
				handleArticleAction(current);
			}
		}
		// Returns the superclass result even after the item was handled here.
		return super.onContextItemSelected(item);
	}

}
