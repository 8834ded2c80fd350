/*
 * Lists recently read articles in a swipeable list and keeps that list current. onCreate registers
 * this fragment with ReaderObserverHub and registers a local receiver for the
 * audio-download-finish broadcast, and onDestroy removes both. onViewCreated configures the
 * SwipeListView and asks MediaTaskManager for recent articles through a HistoryLoadListener.
 * Deleting a single row goes through confirmDelete and a confirmation dialog, and "delete all"
 * goes straight to deleteArticles. Deleting marks articles as read and passes a
 * HistoryReloadListener. onComplete reloads the list.
 */
package com.altatro.ting.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaArticleDataModel;
import com.altatro.ting.ui.ArticlesActivity;
import com.altatro.ting.ui.adapter.ArticleActionListener;
import com.altatro.ting.ui.adapter.ArticleAdapter;
import com.altatro.ting.ui.view.ReaderObserverHub;
import com.altatro.ting.util.CompletionListener;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.NetworkUtil;
import com.altatro.ting.util.widget.fortysevendeg.swipelistview.SwipeListView;
import com.altatro.ting.util.widget.fortysevendeg.swipelistview.SwipeListener;

import java.util.ArrayList;

public class ReaderHistoryFragment extends SherlockFragment implements ArticleActionListener, CompletionListener {

	SwipeListView swipeListView;
	
	ProgressDialog progressDialog;
	/**
	 * Looked up in onViewCreated.
	 */
	View emptyView;
	ArticleAdapter adapter;

	/**
	 * onComplete sets this to true just before it reloads.
	 */
	boolean needRefresh = false;
	
	/**
	 * Starts empty, and confirmDelete and the delete-all item both read from it.
	 */
	ArrayList<MediaArticleDataModel>articles = new ArrayList<MediaArticleDataModel>();
	
	// 离线下载broadcaster
	private BroadcastReceiver downloadFinishReceiver = new HistoryRefreshReceiver(this);
	
	/**
	 * Attached to the list in onViewCreated.
	 */
	SwipeListener swipeListener = new HistorySwipeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		// Paired with the removal in onDestroy, so the hub does not keep a destroyed fragment.
		ReaderObserverHub.getInstance().addObserver(this);

		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(downloadFinishReceiver, new IntentFilter("com.altatro.article_audio_download_finish"));

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(AppLayouts.fragment_reader_history, container, false);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			emptyView = view.findViewById(ResourceIdsPrimary.history_empty_view);
			swipeListView = (SwipeListView) view.findViewById(ResourceIdsPrimary.history_list_view);
			swipeListView.setSwipeListener(swipeListener);
			// The right swipe offset is the screen width minus the status bar height.
			int width = NetworkUtil.getScreenWidth(getSherlockActivity())-NetworkUtil.getStatusBarHeight(getSherlockActivity());
			swipeListView.setOffsetRight(width);
			
			swipeListView.enableSwipe();
			swipeListView.disableSwipeCloseOnScroll();
			swipeListView.setSwipeAnimationDefault();
			swipeListView.setSwipeDefault();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so articles still load even if list setup threw.
		loadArticles();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		ReaderObserverHub.getInstance().removeObserver(this);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(downloadFinishReceiver);

	}


	final void loadArticles(){
		MediaTaskManager.getInstance(getSherlockActivity()).loadRecentArticles(new HistoryLoadListener(this));
	}

	void deleteArticles(ArrayList<MediaArticleDataModel> selected){
		// The selected articles are marked as read rather than removed from the store.
		MediaTaskManager.getInstance(getSherlockActivity()).markArticlesRead(selected, new HistoryReloadListener(this));
	}
	
	private void confirmDelete(int position){
		// A position at or past the end is ignored. For example, with 3 articles, position 3 does
		// nothing.
		if(articles!=null && position<articles.size()){
			ArrayList<MediaArticleDataModel> selected = new ArrayList<MediaArticleDataModel>();
			selected.add(articles.get(position));
			onArticlesAction(selected, false);
		}
	}

	@Override
	public final void onArticlesAction(ArrayList<MediaArticleDataModel> selected, boolean deleteAll) {
		AlertDialog deleteDialog = new AlertDialog.Builder(getSherlockActivity()).create();
		deleteDialog.setTitle(getString(ResourceIds.dialog_title));
		deleteDialog.setMessage(deleteAll ? getString(ResourceIds.delete_all_message) : getString(ResourceIds.delete_selected_message));
		// Only the OK button acts on the selection. Cancel and back each get their own listener.
		deleteDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.dialog_ok), new HistoryDeleteListener(this, selected));
		deleteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.dialog_cancel), new HistoryDialogDismissListener(this));
		deleteDialog.setOnCancelListener(new HistoryDialogCancelListener(this));

		deleteDialog.show();
	}

	@Override
	public final void onArticleAction(MediaArticle article){
		try {
			int errorCode = MediaProviderHelper.markArticleForDownload(getSherlockActivity().getContentResolver(), article.uuid);
			// A non-zero code from marking the article goes to syncAndNotify with that code. With
			// 0, the article's flags choose the toast.
			if (errorCode != 0) {
				EudicApplication.syncAndNotify(getSherlockActivity(), errorCode);
			} else {
				// Only an article with both audio and text downloaded gets the "already
				// downloaded" toast. For example, audio_downloaded=1 and downloaded=0 falls
				// through to the need_download check.
				if (article.audio_downloaded == 1 && article.downloaded == 1) {
					Toast.makeText(getSherlockActivity(), getSherlockActivity().getString(ResourceIds.article_already_downloaded), Toast.LENGTH_SHORT).show();
				} else if (article.need_download == 1) {
					Toast.makeText(getSherlockActivity(), getSherlockActivity().getString(ResourceIds.article_download_started),
							Toast.LENGTH_SHORT).show();
					// Starts a sync with code 0 after the toast. If need_download is not 1,
					// nothing is shown and no sync starts.
					EudicApplication.syncAndNotify(getSherlockActivity(), 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onChannelAction(String channelID){
		try {
			Intent intent = new Intent(getSherlockActivity(), ArticlesActivity.class);
			// ArticlesActivity reads the channel id from the "channelId" extra.
			intent.putExtra("channelId", channelID);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onArticleToggle(MediaArticle article) {
		try {
			NetworkUtil.openArticle(getSherlockActivity(), article, true, true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Item 2 deletes every loaded article at once, without the confirmation dialog.
		case 2: // 删除全部
			if (articles != null && !articles.isEmpty()) {
				deleteArticles(articles);
			}
			break;
		}
		// Every item, including 2, still returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onComplete() {
		try {
			needRefresh = true;
			// Reloads the whole list from MediaTaskManager.
			loadArticles();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
