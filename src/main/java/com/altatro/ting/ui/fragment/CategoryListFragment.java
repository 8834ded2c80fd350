/*
 * Shows a pull-to-refresh list of categories, with two fixed entries ahead of the ones read from
 * the content provider, and opens the matching activity when a row is tapped. The list is first
 * filled in onActivityCreated, after onViewCreated has found the list view. A content observer on
 * the category URI stays registered from onAttach to onDetach. Web loading events arrive through
 * WebEventListener and become either handler messages or direct visibility changes on the progress
 * view and the sidebar channel list. The static contentShown flag records which of those
 * visibility states was set last.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.altatro.dict.AppConstants;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.CategoryContract;
import com.altatro.ting.ui.ChannelsActivity;
import com.altatro.ting.ui.FeatureHistoryListActivity;
import com.altatro.ting.ui.ReaderHistoryActivity;
import com.altatro.ting.ui.TabManagerActivity;
import com.altatro.ting.ui.view.WebEventListener;
import com.altatro.ting.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class CategoryListFragment extends SherlockFragment implements AdapterView.OnItemClickListener, WebEventListener{
	public ArrayList<MediaChannel> channels = new ArrayList();
	/**
	 * Main list rows in display order: indexes 0 and 1 hold the fixed entries added by
	 * loadCategories, and stored categories follow. onItemClick reads the tapped row from this
	 * list by position.
	 */
	public ArrayList<ChannelCategory> categories = new ArrayList();

	/**
	 * Passed on to ChannelsActivity as the isPickerMode extra when a stored category is opened.
	 */
	public boolean pickerMode;
	/**
	 * Created by the first loadCategories call; later calls only notify it that the data changed.
	 */
	public BaseAdapter categoryAdapter;
	public MediaChannelAdapter sidebarAdapter;

	// 侧滑菜单
	SidebarHolder sidebarHolder;
	ListView sidebarList;
	View progressView;
	boolean loading;
	ChannelLoadTask dataLoader;
	SmoothProgressBar progressBar;

	/**
	 * Target for the MSG_* codes posted by the web event callbacks below.
	 */
	Handler handler = new CategoryHandler(this);
	private static final int MSG_CLEAR = 0;
	private static final int MSG_UPDATE = 1;
	private static final int MSG_EMPTY = 2;
	/**
	 * Static, so every instance shares it: onError sets it to true after showing the progress view
	 * and sidebar, and onLoadStop sets it to false after hiding them.
	 */
	public static boolean contentShown;

	@Override
	public final void onUrlStart(String url) {
		// A null or empty url posts nothing; otherwise an MSG_UPDATE carrying the url is posted 5
		// ms later.
		if (url != null && url.length() > 0) {
			Message m = new Message();
			m.what = MSG_UPDATE;
			if (url != null)
				m.obj = url;

			handler.sendMessageDelayed(m, 5);
		}
	}

	@Override
	public final void onUrlStop(String url) {
		if (url != null && url.length() > 0) {
			Message m = new Message();
			m.what = MSG_UPDATE;
			if (url != null)
				m.obj = url;
			handler.sendMessageDelayed(m, 5);
		} else {
			// A stop without a url posts MSG_EMPTY at once instead of an update.
			handler.sendEmptyMessage(MSG_EMPTY);
		}

	}

	@Override
	public final void onLoadStart() {
		handler.sendEmptyMessage(MSG_EMPTY);
	}

	@Override
	public final void onLoadStop() {
		// Both views are hidden directly on the calling thread before MSG_CLEAR is queued.
		NetworkUtil.hideView(progressView);
		NetworkUtil.hideView(sidebarList);

		handler.sendEmptyMessage(MSG_CLEAR);
		contentShown = false;
	}

	@Override
	public final void onError() {
		NetworkUtil.showView(sidebarList);
		NetworkUtil.showView(progressView);
		contentShown = true;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

	/**
	 * Rebuilds categories from scratch: first the two fixed entries, then the stored rows. When
	 * app_language is "zh", only categories matching the category_language string are read;
	 * otherwise all of them are. A null result from the helper leaves just the fixed entries. Any
	 * exception is printed and swallowed, and the list keeps whatever was added before it.
	 */
	protected final void loadCategories() {
		try {
			categories.clear();
	
			ChannelCategory favCategory = new ChannelCategory();
			// The fixed entries use AppConstants codes as ids, and onItemClick compares against
			// these to send taps to ReaderHistoryActivity or FeatureHistoryListActivity instead of
			// ChannelsActivity.
			favCategory.id = AppConstants.ERROR_CODE_1025;
			favCategory.description = getString(ResourceIds.feature_history_description);
			favCategory.name = getString(ResourceIds.feature_history_title);
			categories.add(favCategory);
	
			ChannelCategory historyCategory = new ChannelCategory();
			historyCategory.id = AppConstants.ERROR_CODE_1024;
			historyCategory.description = getString(ResourceIds.reader_history_description);
			historyCategory.name = getString(ResourceIds.reader_history_title);
			categories.add(historyCategory);
	
			ArrayList<ChannelCategory> remoteCategories = new ArrayList();
			final ContentResolver contentResolver = getSherlockActivity().getContentResolver();
	
	        final ArrayList<ChannelCategory> storedCategories;
	        if ("zh".equals(getSherlockActivity().getString(ResourceIds.app_language))) {
	        	storedCategories = MediaProviderHelper.getCategoriesByLanguage(contentResolver, getString(ResourceIds.category_language));
	        } else {
	        	storedCategories = MediaProviderHelper.getAllCategories(contentResolver);
	        }

	        if (storedCategories != null) {
	            categories.addAll(storedCategories);
	        }
	        
	        // The first call creates the adapter and attaches it to the list; later calls only
	        // refresh it.
	        if (categoryAdapter == null) {
	        	categoryAdapter = new CategoryListAdapter(this);
	        	bindAdapter(categoryAdapter);
	        } else {
	        	categoryAdapter.notifyDataSetChanged();
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    PullToRefreshListView listView;
	/**
	 * Does nothing when the view does not exist yet. onActivityCreated runs after onViewCreated,
	 * so the first loadCategories call finds listView already set.
	 */
	private void bindAdapter(BaseAdapter adapter) {
		if (listView != null) {
			ListView list = listView.getRefreshableView();
			if (list != null) {
				list.setAdapter(adapter);
			}
		}
	}
	
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
    	super.onViewCreated(v, savedInstanceState);
    	
     	// Publishes this instance through a static field of TabManagerActivity.
     	TabManagerActivity.categoryFragment = this;
    	
        v.setBackgroundColor(0xffffffff);
        listView = (PullToRefreshListView) v.findViewById(ResourceIdsPrimary.list);
        listView.setOnRefreshListener(new PullRefreshListener(this));
		ListView refreshableView = listView.getRefreshableView();
		refreshableView.setOnItemClickListener(this);
		refreshableView.setDivider(new ColorDrawable(getResources().getColor(DrawableRes.list_divider)));
		refreshableView.setDividerHeight(2);
		
    	progressView = v.findViewById(ResourceIdsPrimary.progress_view);
        sidebarList = (ListView) v.findViewById(ResourceIdsPrimary.sidebar_list);
        sidebarList.setBackgroundColor(0xffffffff);
        sidebarAdapter = new MediaChannelAdapter(this);
        sidebarList.setAdapter(sidebarAdapter);
        sidebarList.setOnItemClickListener(new ChannelClickListener(this));
        progressView.setOnClickListener(new OutsideTouchCloseListener(this));
        progressBar = (SmoothProgressBar)v.findViewById(ResourceIdsPrimary.loading_progress);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(AppLayouts.media_category_list, container, false);
    }
    


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCategories();
    }

	/**
	 * Built at construction with a Handler on the constructing thread's looper, so change
	 * callbacks are delivered on that thread.
	 */
	private final ContentObserver contentObserver = new ContentChangeObserver(CategoryListFragment.this, new Handler());

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Watches the category URI and its descendants while the fragment is attached; onDetach
		// removes the observer.
		activity.getContentResolver().registerContentObserver(CategoryContract.CONTENT_URI, true, contentObserver);
	}

	@Override
	public void onDetach() {
		// Unregistered before super.onDetach, while getSherlockActivity still returns the
		// activity.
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
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Positions in the refreshable view run one ahead of categories, so list position 1 reads
        // categories.get(0).
        ChannelCategory category = categories.get(position - 1);
        String temp = category.id;
        if (temp.equals(AppConstants.ERROR_CODE_1024)) {
            // 听力历史
            startActivity(new Intent(getSherlockActivity(), ReaderHistoryActivity.class));
        } else if (temp.equals(AppConstants.ERROR_CODE_1025)) {
            // 收藏夹
            startActivity(new Intent(getSherlockActivity(), FeatureHistoryListActivity.class));
        } else {
        	// For the zh language, the last three characters of the id are dropped before it is
        	// passed on; for example, an id of 1234abc becomes 1234.
        	if ("zh".equals(getString(ResourceIds.app_language))) {
            	temp = temp.substring(0, temp.length() - 3);
            }
            
            Intent it = new Intent(getSherlockActivity(), ChannelsActivity.class);
            it.putExtra("categoryId", temp);
            it.putExtra("isPickerMode", pickerMode);
            startActivity(it);
        }
    }
}
