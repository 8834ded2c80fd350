/*
 * Pad screen with a category list on the left and an article or channel list on the right. It
 * works in one of two modes: Category, which lists a feature entry and then the stored categories,
 * and MyTing, which lists four fixed entries for subscriptions, all subscribed channels,
 * downloaded channels and downloaded articles. reloadChannels rebuilds the categories for the mode
 * and passes the one at selectedIndex to loadChannel. loadChannel switches between the channel and
 * download containers and starts the matching local task or MediaTaskManager callback. Those
 * helpers receive this fragment and work on its shared fields, such as channels, articles, the
 * adapters and the paging flags. Local broadcast receivers live from onViewCreated to onDestroy,
 * and a content observer on the category table lives from onAttach to onDetach.
 */
package com.altatro.ting.ui.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.altatro.dict.AppConstants;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaArticleDataModel;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.CategoryContract;
import com.altatro.ting.ui.ArticlesActivity;
import com.altatro.ting.ui.adapter.ArticleActionListener;
import com.altatro.ting.ui.adapter.ChannelAdapter;
import com.altatro.ting.ui.fragment.DownloadArticleListFragment;
import com.altatro.ting.util.CollectionUtils;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 包含分类和列表两个ListView的Fragment
 *
 */
public class PadSplitViewFragment extends PadBaseFragment implements ArticleActionListener{
    
    /**
     * Left-hand list with single choice; its width is recomputed from the display width by
     * updateListWidth on creation and on every configuration change.
     */
    ListView categoryList;
    
    private PullToRefreshListView refreshListView ;

    /**
     * The same list as refreshListView's refreshable view. It gets articleAdapter for the feature
     * category, and other entries clear its adapter before they load.
     */
    ListView articleList;

    /**
     * Context-menu handling skips this header view and subtracts one from adapter positions to
     * allow for a header row.
     */
    View listHeaderView;

    /**
     * Backs the category list; selectedIndex indexes into it, and its order is set by
     * reloadChannels for the current mode.
     */
    ArrayList<ChannelCategory> categories = new ArrayList<ChannelCategory>();
    ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
    ArrayList<MediaArticleDataModel> articleDataModels = new ArrayList<MediaArticleDataModel>();
    List<MediaArticle> articles = new ArrayList<MediaArticle>();
    BaseAdapter categoryAdapter;
    ArticleAdapter articleAdapter;
    ChannelAdapter channelAdapter;
    ProgressDialog progressDialog;
    /**
     * Index into categories of the entry to load; the default 0 is the first entry, which is the
     * feature category in Category mode and subscriptions in MyTing mode.
     */
    int selectedIndex;
    /**
     * Id of the entry last picked by reloadChannels, compared against the AppConstants codes to
     * choose context menus and the network-error fallback.
     */
    String selectedChannelId;

    /**
     * Null until setPageType or onCreate's arguments set it; reloadChannels and loadChannel switch
     * on it, so a null value throws there and the exception is only printed.
     */
    ChannelMode pageType;
    Handler handler;

    private View loadingView;
    private View channelContainer;
    private View downloadContainer;
    private DownloadArticleListFragment downloadFragment;
    
    public final void setPageType(ChannelMode pageType) {
        this.pageType = pageType;
    }
    
    protected final void reloadChannels() {
        try {
            categories.clear();
            // The list is rebuilt from scratch on every call, so the fixed entries are never
            // duplicated.
            switch (pageType) {
                case Category:
                    ChannelCategory myTingCategory = new ChannelCategory();
                    // In Category mode the feature entry always comes first and is recognised by
                    // this id throughout the fragment.
                    myTingCategory.id = AppConstants.ERROR_CODE_1025;
                    myTingCategory.description = getString(ResourceIds.feature_category_description);
                    myTingCategory.name = getString(ResourceIds.feature_category_name);
                    categories.add(myTingCategory);

                    ArrayList<ChannelCategory> tempCates = new ArrayList<ChannelCategory>();
                    ContentResolver cr = getSherlockActivity().getContentResolver();
                    // For the zh language code only the categories of the configured category
                    // language are read; for any other code every stored category is read.
                    if ("zh".equals(getSherlockActivity().getString(ResourceIds.language_code))) {
                        tempCates = MediaProviderHelper.getCategoriesByLanguage(cr,
                        		getString(ResourceIds.category_language));
                    } else {
                        tempCates = MediaProviderHelper.getAllCategories(cr);
                    }
                    if (tempCates != null) {
                        categories.addAll(tempCates);
                    }
                    // Before onViewCreated there is no category list, so the method returns here
                    // without loading anything; in Category mode, onCreate's call stops at this
                    // point and the call from onViewCreated does the load.
                    if (categoryList != null) {
                        if (categoryAdapter == null) {
                            categoryAdapter = new ChannelCategoryAdapter(this);
                            categoryList.setAdapter(categoryAdapter);
                        } else {
                            categoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        return;
                    }
                    break;
                case MyTing:
                    ChannelCategory subscribeCategory = new ChannelCategory();
                    subscribeCategory.id = AppConstants.ERROR_CODE_1024;
                    subscribeCategory.description = getString(ResourceIds.subscribe_category_description);
                    subscribeCategory.name = getString(ResourceIds.subscribe_category_name);
                    categories.add(subscribeCategory);

                    ChannelCategory allSubscribeCategory = new ChannelCategory();
                    allSubscribeCategory.id = AppConstants.ERROR_CODE_1026;
                    allSubscribeCategory.name = getString(ResourceIds.all_subscribe_category_name);
                    categories.add(allSubscribeCategory);

                    ChannelCategory downloadedCategory = new ChannelCategory();
                    downloadedCategory.id = AppConstants.ERROR_CODE_1027;
                    downloadedCategory.name = getString(ResourceIds.downloaded_category_name);
                    categories.add(downloadedCategory);
                    
                    ChannelCategory downloadedAtricles = new ChannelCategory();
                    downloadedAtricles.id = AppConstants.ERROR_CODE_1028;
                    downloadedAtricles.name = getString(ResourceIds.downloaded_articles_category_name);
                    categories.add(downloadedAtricles);
                    
                    // MyTing mode always replaces the adapter rather than notifying the old one.
                    categoryList.setAdapter(null);
                    categoryAdapter = new ChannelCategoryAdapter(this);
                    categoryList.setAdapter(categoryAdapter);
                    break;
            }
            // selectedIndex must be within categories (0 to 3 in MyTing mode). An index out of
            // range throws, and the exception is only printed, so nothing is loaded.
            selectedChannelId = categories.get(selectedIndex).id;
            loadChannel(selectedChannelId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void showChannelView() {
        NetworkUtil.hideView(downloadContainer);
        NetworkUtil.showView(channelContainer);
    }
    
    /**
     * The download fragment is created once and reused; each call puts it back into
     * download_container with replace and asks it to reload its list.
     */
    private void showDownloadFragment() {
        try {
            NetworkUtil.hideView(channelContainer);
            NetworkUtil.showView(downloadContainer);
            if (downloadFragment == null) {
                downloadFragment = new DownloadArticleListFragment();
            }
            getChildFragmentManager().beginTransaction()
                    .replace(ResourceIdsPrimary.download_container, downloadFragment).commit();
            downloadFragment.reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reload false means a new selection: the channel container is shown, loading is hidden,
     * channels are cleared and the list adapter removed. reload true keeps what is shown and only
     * fetches again.
     */
    public final void loadChannel(String channelId, boolean reload) {
        if(!reload){
        	showChannelView();
        	hideLoading();
            if (channels != null) {
                channels.clear();
                articleList.setAdapter(null);
            }
        }
        switch (pageType) {
            case Category:
                updateEmptyView(false, false);
                // The feature entry reads its articles from the provider synchronously through
                // refreshArticles, after a new ArticleAdapter is set on a fresh selection. Any
                // other category runs LocalChannelLoadTask with the loading view shown.
                if (channelId.equals(AppConstants.ERROR_CODE_1025)) {
                    if (!reload) {
                        articleList.setAdapter(null);
                        articleAdapter = new ArticleAdapter(this);
                        articleList.setAdapter(articleAdapter);
                    }
                    refreshArticles(true);
                } else {
                    showLoading();
                    new LocalChannelLoadTask(this, true).execute(channelId);
                }
                break;
            case MyTing:
                // 1024 requests recent articles and 1026 loads all channels, both after the list
                // adapter is cleared. 1027 loads channels with the reload flag passed on, and 1028
                // swaps in the download fragment. Any other id loads nothing.
                if (channelId.equals(AppConstants.ERROR_CODE_1024)) {
                    if (!reload) {
                        articleList.setAdapter(null);
                    }
                    loadSubscribedChannels();
                } else if (channelId.equals(AppConstants.ERROR_CODE_1026)) {
                    articleList.setAdapter(null);
                    MediaTaskManager.getInstance(getSherlockActivity()).loadAllChannels(new ChannelListCallback(this));
                } else if (channelId.equals(AppConstants.ERROR_CODE_1027)) {
                	MediaTaskManager.getInstance(getSherlockActivity()).loadChannels(new ChannelCallback(this, reload));
                } else if (channelId.equals(AppConstants.ERROR_CODE_1028)){ //显示DownloadArticleListFragment
                	showDownloadFragment();
                }
        }
    }

    private void updateEmptyView(boolean showEmpty, boolean loading) {
        // An empty-list text is built only in Category mode when not loading; in every other case
        // setEmptyView receives null, so no empty text shows during onViewCreated's first call,
        // which passes true for both flags.
        if (showEmpty) {
            TextView emptyTextView = null;
            if (pageType == ChannelMode.Category && !loading) {
                emptyTextView = new TextView(getSherlockActivity());
                emptyTextView.setText(getString(ResourceIds.empty_list_text));
                emptyTextView.setGravity(Gravity.CENTER);
                emptyTextView.setTextColor(Color.GRAY);
            }
            articleList.setEmptyView(emptyTextView);
        } else {
            articleList.setEmptyView(null);
        }
    }

    public final void showLoading() {
        NetworkUtil.showView(loadingView);
    }

    /**
     * Also ends any pull-to-refresh in progress, so every path that calls this releases the pull
     * gesture too.
     */
    public final void hideLoading() {
        NetworkUtil.hideView(loadingView);
        refreshListView.onRefreshComplete();
    }

    @Override
    public final void onUpdateView() {
        try {
            // Without an activity, reloadChannels could not read strings or the content resolver,
            // so the reload is skipped.
            if (!isAdded()) {
                new StringBuilder("onUpdateView wrong,because the fragment not attach activity at this time: ")
                        .append(pageType);
                return;
            }
            reloadChannels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(AppLayouts.pad_split_view, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * 数据变化时的监听事件
     */
    private final ContentObserver contentObserver = new ContentChangeObserver(this, new Handler());
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// Passing true also reports changes to URIs below the category contract URI; the matching
    	// unregister is in onDetach.
    	activity.getContentResolver().registerContentObserver(CategoryContract.CONTENT_URI, true, contentObserver);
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
    public void onDestroy() {
        super.onDestroy();
        // Removes the five receivers registered in onViewCreated.
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(historyReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(audioDownloadReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(emptyHistoryReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(networkErrorReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(subscribeDownloadReceiver);
    }

    /**
     * Each receiver holds this fragment; their action filters are given in onViewCreated.
     */
    private BroadcastReceiver emptyHistoryReceiver = new LoggedInReceiver(this);
    private BroadcastReceiver historyReceiver = new LoggedOutReceiver(this);
    private BroadcastReceiver audioDownloadReceiver = new ArticlesRefreshReceiver(this);
    private BroadcastReceiver networkErrorReceiver = new NetworkErrorReceiver(this);
    private BroadcastReceiver subscribeDownloadReceiver = new ViewChangeReceiver(this);
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging restarts whenever a new view is created, so loadMoreArticles derives its page
        // from the article count again.
        listOffset = 0;
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(historyReceiver, new IntentFilter("com.altatro.feature.history"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(audioDownloadReceiver, new IntentFilter("com.altatro.article_audio_download_finish"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(emptyHistoryReceiver, new IntentFilter("com.altatro.feature.history_empty"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(networkErrorReceiver, new IntentFilter("network_error"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(subscribeDownloadReceiver, new IntentFilter("com.altatro.article_subscribe_download_finish"));
        view.setBackgroundColor(Color.WHITE);

        loadingView = view.findViewById(ResourceIdsPrimary.loading_view);
        channelContainer = view.findViewById(ResourceIdsPrimary.channel_container);
        downloadContainer = view.findViewById(ResourceIdsPrimary.download_container);
        NetworkUtil.hideView(downloadContainer);
        NetworkUtil.showView(channelContainer);
        //预加载
        listHeaderView = getSherlockActivity().getLayoutInflater().inflate(AppLayouts.list_header, null);
		
		categoryList = (ListView) view.findViewById(ResourceIdsPrimary.category_list);
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        updateListWidth();
        handler = new Handler();
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        refreshListView = (PullToRefreshListView) view.findViewById(ResourceIdsPrimary.article_refresh_list);
        articleList = refreshListView.getRefreshableView(); //这两句实际上取的是同一个列表
        // Loading stays visible until a load path calls hideLoading.
        showLoading();
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        // Passing loading as true means no empty text appears during the first load.
        updateEmptyView(true, true);
        registerForContextMenu(articleList);
        articleList.setOnItemClickListener(new ItemClickListener(this));
        // Now that categoryList exists, this call builds the categories and loads the selected
        // one.
        reloadChannels();
    }
    
    private void updateListWidth() {
        try {
            if (categoryList != null) {
                Display display = this.getSherlockActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                // Portrait uses a third plus a twenty-first of the display width, and landscape a
                // quarter plus a twenty-first. For an 800-pixel display, portrait gives 266 + 38 =
                // 304 and landscape 200 + 38 = 238, because integer division drops the remainders.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ViewGroup.LayoutParams params = categoryList.getLayoutParams();
                    params.width = width / 3 + width / 21;
                    categoryList.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = categoryList.getLayoutParams();
                    params.width = width / 4 + width / 21;
                    categoryList.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateListWidth();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        // Arguments decide the mode only when setPageType has not already set one; type 0 means
        // Category and any other value, including a missing one read as 0's default, maps per this
        // test. This reloadChannels call runs before any view exists.
        if (getArguments() != null && pageType == null) {
            int type = getArguments().getInt("type");
            if (type == 0) {
                pageType = ChannelMode.Category;
            } else {
                pageType = ChannelMode.MyTing;
            }
            reloadChannels();
        }
    }

    boolean loadRecentClick = false;

    final void loadSubscribedChannels() {
        // Requests recent articles from MediaTaskManager, and the result goes to a
        // CategoryCallback bound to this fragment.
        MediaTaskManager.getInstance(getSherlockActivity()).loadRecentArticles(new CategoryCallback(this));
    }

    void downloadArticles(ArrayList<MediaArticleDataModel> articleDataModels) {
        // Hands the models to MediaTaskManager.markArticlesRead with a ProgressCallback bound to
        // this fragment.
        MediaTaskManager.getInstance(getSherlockActivity()).markArticlesRead(
                articleDataModels, new ProgressCallback(this));
    }

    @Override
    public final void onArticlesAction(final ArrayList<MediaArticleDataModel> articleDataModels,
            final boolean markAll) {
        // Only builds a confirmation dialog; the models reach DeleteConfirmListener and are acted
        // on only when the positive button is pressed. markAll only chooses the message text.
        AlertDialog dialog = new AlertDialog.Builder(getSherlockActivity()).create();
        dialog.setTitle(getString(ResourceIds.articles_dialog_title));
        dialog.setMessage(markAll ? getString(ResourceIds.articles_dialog_message_all) : getString(ResourceIds.articles_dialog_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.dialog_confirm), new DeleteConfirmListener(this, articleDataModels));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.dialog_cancel), new DismissClickListener(this));
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();
    }

    @Override
    public final void onArticleAction(MediaArticle article) {
        try {
            // A cached article has its download cleared and the feature list is re-read. Otherwise
            // it is marked for download: with error code 0 a toast says it is already downloaded
            // when both text and audio are, or says it needs a download and starts a sync when
            // need_download is 1. Any other code is passed on to syncAndNotify.
            if (article.isCached()) {
                MediaProviderHelper.clearArticleDownload(getSherlockActivity().getContentResolver(), article);
                refreshArticles(true);
                if (articles.size() == 0) {
                }
            } else {
            	//文章下载操作
                int errorCode = MediaProviderHelper.markArticleForDownload(getSherlockActivity().getContentResolver(),
                        article.uuid);
                if (errorCode == 0) {
                    if(article.audio_downloaded == 1 && article.downloaded == 1){
                    	Toast.makeText(getSherlockActivity(), getSherlockActivity().getString(ResourceIds.article_already_downloaded), Toast.LENGTH_SHORT).show();
                    }else if(article.need_download == 1){
                    	Toast.makeText(getSherlockActivity(), getSherlockActivity().getString(ResourceIds.article_need_download), Toast.LENGTH_SHORT).show();
                    	EudicApplication.syncAndNotify(getSherlockActivity(), 0);
                    }
                } else {
                	EudicApplication.syncAndNotify(getSherlockActivity(), errorCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menus appear only for the feature entry (item 1, labelled download or delete download by
        // isCached) and for downloaded channels (item 2). Any other selection returns with no
        // menu.
        if (!TextUtils.isEmpty(selectedChannelId)) {
        	if (selectedChannelId.equals(AppConstants.ERROR_CODE_1025)) {
        		if (v != listHeaderView) {
        			// Adapter positions count the header row, so one is subtracted; position 0
        			// gives -1, and no menu is added for it.
        			int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position - 1;
        			if (position >= 0 && articles.size() > position) {
        				MediaArticle article = articles.get(position);
        				if (article.isCached()) {
        					menu.add(0, 1, 0, getSherlockActivity().getString(ResourceIds.menu_delete_download));
        				} else {
        					menu.add(0, 1, 0, getSherlockActivity().getString(ResourceIds.menu_download));
        				}
        			}
        		}
        	} else if (selectedChannelId.equals(AppConstants.ERROR_CODE_1027)) {
        		menu.add(0, 2, 0, getString(ResourceIds.menu_delete_download));
        	} else {
        		return;
        	}
        	super.onCreateContextMenu(menu, v, menuInfo);
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == 1) { //item的itemid在onCreateContextMenu中定义
            	int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - 1;//这边需要再减去ListView Header的1位
                // Only the upper bound is tested here, because onCreateContextMenu adds item 1
                // only for positions of 0 or more.
                if (articles.size() > position) {
                    onArticleAction(articles.get(position));
                }
            } else {
            	// Any other item id is handled as deleting a downloaded channel: its downloads are
            	// cleared in the provider, then it is removed from channels and the channel
            	// adapter is notified.
            	int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - 1;
            	MediaChannel channel = null;
            	if (!CollectionUtils.isEmpty(channels) && channels.size() > position) {
            		channel = channels.get(position);
            	}
            	if (null == channel) {
            		return super.onContextItemSelected(item);
            	}
            	MediaProviderHelper.clearChannelDownloads(getSherlockActivity().getContentResolver(), channel.channel_id);
            	channels.remove(channel);
            	channelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onChannelAction(String channelId) {
        try {
            // Opens ArticlesActivity for the channel and marks the request with device "pad".
            Intent intent = new Intent(getSherlockActivity(), ArticlesActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("device", "pad");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetArticleList() {
        // Clears the list and loads all channels through a ChannelListCallback, the same steps
        // loadChannel takes for 1026.
        articleList.setAdapter(null);
        MediaTaskManager.getInstance(getSherlockActivity()).loadAllChannels(new ChannelListCallback(this));
    }

    /**
     * Pages are 25 articles. The first time, the page is derived from the count, for example 60
     * articles gives 60/25-1=1, which becomes 2 after the increment. The loadingMore flag stops
     * requests overlapping until the task clears it.
     */
    public final void loadMoreArticles() {
        // Once noMoreData is set, no further pages are requested.
        if (!noMoreData) {
            int articleCount = articles.size();
            // An empty list always requests page 0, and the loadingMore check is not applied on
            // this path.
            if (articleCount == 0) {
                new ArticleOperationTask(this, (byte) 0).execute(0);
            } else if (!loadingMore) {
                loadingMore = true;
                // listOffset is 0 both before the first page and after onViewCreated resets it.
                // With 10 articles it starts at 10/25-1 = -1, and after the increment the request
                // is for page 0.
                if (listOffset == 0) {
                    listOffset = articleCount / 25 - 1;
                }
                listOffset++;
                new ArticleOperationTask(this, (byte) 0).execute(listOffset);
            }
        }
    }

    public final void refreshArticles(boolean initOrDownlaodFinish) {
        try {
            List<MediaArticle> tmpArticles = MediaProviderHelper.getFeatureArticles(getSherlockActivity().getContentResolver());
            articlesLoaded = true;
            // A false flag refreshes only when the list is empty or its size changed, so a new
            // list of the same size leaves the current one in place. hideLoading still runs when
            // reading fails.
            boolean needRefresh = initOrDownlaodFinish || articles == null || articles.size() == 0
                    || articles.size() != tmpArticles.size();
            if (needRefresh) {
                articles = tmpArticles;
                articleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoading();
    }

	/**
	 * Set by loadMoreArticles to stop overlapping page requests and cleared in handleNetworkError.
	 */
	boolean loadingMore;
	boolean loadPending;

	/**
	 * Set true by refreshArticles as soon as the provider read returns.
	 */
	boolean articlesLoaded;

	boolean noMoreData;

	/**
	 * Last page number requested by loadMoreArticles; 0 means it has not yet been derived from the
	 * article count.
	 */
	private int listOffset;
	
	/**
	 * 弹出文章的功能列表
	 * @param article
	 */
	void showArticleMenu(final MediaArticle article) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The second option reads as downloaded only when both the text and the audio are
		// downloaded; a value other than 1 in either field gives the download option.
		boolean isDownloaded = article.downloaded == 1 && article.audio_downloaded == 1;
		
		String [] menuOptions = isDownloaded? 
				new String[]{getSherlockActivity().getString(ResourceIds.article_menu_first_option), getSherlockActivity().getString(ResourceIds.article_menu_downloaded_option)}:
					new String[]{getSherlockActivity().getString(ResourceIds.article_menu_first_option), getSherlockActivity().getString(ResourceIds.article_menu_download_option)};//item选项内容
		builder.setItems(menuOptions, new ArticleOptionsListener(this, article));
		builder.show();
	}

    /** A request failed: show what is stored locally for the selection. */
    final void handleNetworkError() {
        loadingMore = false;
        // The feature entry falls back to the provider's articles without forcing a refresh, and
        // other Category entries run LocalChannelLoadTask again with false where loadChannel
        // passes true. MyTing selections have no fallback; loadingMore is cleared first in every
        // case.
        if (AppConstants.ERROR_CODE_1025.equals(selectedChannelId) && articleAdapter != null) {
            refreshArticles(false);
        } else if (pageType == ChannelMode.Category && selectedChannelId != null) {
            new LocalChannelLoadTask(this, false).execute(selectedChannelId);
        }
    }

    @Override
    public final void onArticleToggle(MediaArticle article) {
        // Opens the article through NetworkUtil with the flags true, true and false.
        NetworkUtil.openArticle(getSherlockActivity(), article, true, true, false);
    }
}
