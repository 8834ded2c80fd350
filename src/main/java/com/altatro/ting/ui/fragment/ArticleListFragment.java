/*
 * Shows one channel's articles as a list, with the channel's details in a list header on phones or
 * in a side panel when EudicApplication.supportLandscape is set. The host must set arguments
 * before the view is created. onViewCreated calls loadChannel, which reads the channel from the
 * content provider, builds the adapter, loads stored articles and starts a remote fetch when none
 * are stored or the session has expired. Background tasks, dialog listeners and broadcast
 * receivers are all built with this fragment, so they can reach its package-private fields and
 * methods. The static selectMode and deleteMode flags and the selectedStates map hold
 * batch-selection state across the click handlers.
 */
package com.altatro.ting.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.ArticlesActivity;
import com.altatro.ting.ui.DownloadListActivity;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.ui.PurchaseActivity;
import com.altatro.ting.ui.view.ReaderObserverHub;
import com.altatro.ting.util.CompletionListener;
import com.altatro.ting.util.NetworkUtil;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class ArticleListFragment extends SherlockListFragment implements View.OnClickListener, CompletionListener {

    /**
     * loadArticles swaps in a new list instead of filling this one, so a reference taken earlier
     * can go stale.
     */
    List<MediaArticle> articles = new ArrayList<MediaArticle>();
    MediaChannel channel;
    View footerView, headerView;
    /**
     * Must be set before onViewCreated runs; loadChannel does nothing while it is null, and the
     * list then gets no adapter.
     */
    public Bundle arguments;
    ArticleListAdapter articleAdapter;
    String channelId;
    ProgressDialog progressDialog;
    ListView listView;
    ActionMode actionMode;
    TextView selectedCountView;
    View actionBarView;

    /**
     * Keyed by article uuid. The click handlers remove an entry instead of storing false, so the
     * map's size is the number of selected articles shown in the action bar.
     */
    HashMap<String, Boolean> selectedStates = new HashMap<String, Boolean>();
    SmoothProgressBar progressBar;
    /**
     * When true, onListItemClick ignores taps on article rows (footer taps are still handled).
     */
    public boolean clickLocked;
    /**
     * Checked by menu item 2: when true the item goes straight to the superclass and no fetch is
     * started.
     */
    boolean canRefresh;
    /**
     * Set from ArticlesActivity.isCache in onCreateView, then overwritten in loadChannel by
     * whether the arguments carry an "isCache" entry.
     */
    boolean cacheMode;
    boolean specialChannel;
    boolean loaded;
    /**
     * Guards loadMoreArticles against starting a second page request; hideLoading clears it.
     */
    boolean loadingMore;
    private View sidePanel;
    Activity activity;
    ContentResolver contentResolver;
    /**
     * The four receivers are registered on the local broadcast manager in onCreate and
     * unregistered in onDestroy, so they only fire while the fragment exists.
     */
    private BroadcastReceiver downloadFinishReceiver = new ArticleReadReceiver(this);

    private BroadcastReceiver audioDownloadReceiver = new ArticleListChannelReceiver(this);

    private BroadcastReceiver vipPurchasedReceiver = new ArticleListRefreshReceiver(this);
    private BroadcastReceiver networkErrorReceiver = new ArticleListNetworkReceiver(this);

    Handler handler = new ArticleListHandler(this);
    /**
     * Set by onComplete so the next loadArticles replaces the list even when its size is
     * unchanged.
     */
    private boolean pendingRefresh = false;
    private Button headerSubscribeButton, bottomSubscribeButton;
    /**
     * Static, so the flag is shared by every instance and outlives this fragment; it also changes
     * how list positions map to article indexes.
     */
    public static boolean selectMode; // 是否选择模式
    public static boolean deleteMode; // 是否删除模式

    boolean endReached = false;
    /**
     * When set, tapping an article hands its uuid to this callback and closes the activity instead
     * of opening the reader; onDestroy clears it.
     */
    public static ResultListener pickCallback;
    /** Set by the reader when it opens a channel's article list; nothing here reads it. */
    public static Activity readerActivity;
    static boolean adapterDirty;
    static boolean deleteConfirmed;
    boolean silent;
    boolean showAllArticles;
    boolean isPreviewMode;

    /** Ends a running load: drops the progress dialog and lets the next page load. */
    final void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        loadingMore = false;
    }

    final void deleteSelected() {
        // Runs the delete task on the default AsyncTask executor with a single argument of 0.
        new DeleteArticlesTask(this, (byte) 0).execute(new Integer[] {Integer.valueOf(0)});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentResolver = getSherlockActivity().getContentResolver();

        // LocalBroadcastManager only delivers broadcasts sent in-process through itself, so
        // system-wide broadcasts with these actions never reach these receivers.
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(downloadFinishReceiver, new IntentFilter("com.altatro.article_download_finish"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(audioDownloadReceiver, new IntentFilter("com.altatro.article_audio_download_finish"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(vipPurchasedReceiver, new IntentFilter("com.altatro.vip_purchased"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(networkErrorReceiver, new IntentFilter("network_error"));
        // Registers this fragment as a CompletionListener so onComplete can reload the articles;
        // onDestroy removes it again.
        ReaderObserverHub.getInstance().addObserver(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        listView = getListView();
        sidePanel = view.findViewById(ResourceIdsPrimary.side_panel);
        // use horizontal layout in large screen

        if (EudicApplication.supportLandscape) {
            sidePanel.setVisibility(View.VISIBLE);
        }

        // Relies on the inflated layout supplying the list's empty view; in normal mode without a
        // special channel its text stays as the layout sets it.
        TextView emptyView = (TextView) listView.getEmptyView();

        if (cacheMode) {
            emptyView.setText(getString(ResourceIds.empty_cached_articles));
        } else {
            if (specialChannel) {
                emptyView.setText(getString(ResourceIds.empty_articles));
            }
        }

        progressBar = (SmoothProgressBar) view.findViewById(ResourceIdsPrimary.progress_bar);
        bottomSubscribeButton = (Button) view.findViewById(ResourceIdsPrimary.subscribe_bottom_button);
        // Must run after listView is assigned above, because loadChannel adds the header view to
        // it.
        loadChannel();
        View declareButton = view.findViewById(ResourceIdsPrimary.batch_download_button);

        declareButton.setOnClickListener(this);
        bottomSubscribeButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the layout before loadChannel can reread cacheMode from the arguments, so the
        // layout follows ArticlesActivity.isCache even when the arguments say otherwise.
        cacheMode = ArticlesActivity.isCache;
        return cacheMode ? inflater.inflate(AppLayouts.article_list_cache, container, false)
                : inflater.inflate(AppLayouts.article_list,
                        container,
                        false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // onAttach runs before onCreate, so the resolver is already available when onCreate
        // assigns it again.
        contentResolver = getSherlockActivity().getContentResolver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // Item 2 only fetches when canRefresh is false; otherwise the superclass handles
                // it.
                if (canRefresh) {
                    return super.onOptionsItemSelected(item);
                }
                fetchArticles();
                break;
            case 3:

                selectMode = true;
                if (!EudicApplication.supportLandscape) {
                    // Removing the header in portrait makes list positions equal article indexes
                    // while selecting, which onListItemClick relies on when it calls
                    // articles.get(position).
                    listView.removeHeaderView(headerView);
                }
                actionMode = getSherlockActivity().startActionMode(new SelectionModeCallback(this, (byte) 0));

                try {
                    // Looks for the close button first by the app's id and then by the platform's
                    // "action_mode_close_button" id, so it is found whichever action-mode
                    // implementation drew it. Child 0 is taken as the icon and child 1 as the
                    // label.
                    LinearLayout closeContainer = (LinearLayout) activity.findViewById(ResourceIdsPrimary.action_mode_close_button);
                    int testId = android.content.res.Resources.getSystem().getIdentifier("action_mode_close_button",
                            "id",
                            "android");
                    if (closeContainer == null) {
                        closeContainer = (LinearLayout) activity.findViewById(testId);

                    }

                    if (closeContainer != null && closeContainer.getChildCount() > 1) {
                        ImageView iconView = null;
                        try {
                            iconView = (ImageView) closeContainer.getChildAt(0);
                            if (iconView != null) {
                                iconView.setImageResource(DrawableIds.action_mode_close_icon);
                            }
                        } catch (Exception e) {
                            // ignore
                        }

                        // set the close button's text
                        TextView iconTextView = (TextView) closeContainer.getChildAt(1);
                        if (iconTextView != null) {
                            iconTextView.setText(activity.getString(ResourceIds.action_mode_close_text));
                        }
                    }

                    // Replaces the close button's default behaviour, so tapping it runs
                    // BatchDownloadClickListener.
                    closeContainer.setOnClickListener(new BatchDownloadClickListener(this));

                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case 4:
                // delete article
                deleteMode = true;
                // Delete mode keeps the header in portrait, so its clicks index articles with
                // position - 1.
                actionMode = getSherlockActivity().startActionMode(new ArticleActionModeCallback(this));

                try {
                LinearLayout closeContainer = (LinearLayout) activity.findViewById(ResourceIdsPrimary.action_mode_close_button);

                int testId = android.content.res.Resources.getSystem().getIdentifier("action_mode_close_button",
                        "id",
                        "android");
                if (closeContainer == null) {
                    closeContainer = (LinearLayout) activity.findViewById(testId);

                }

                if (closeContainer != null && closeContainer.getChildCount() > 1) {
                    // set the close button's text
                    TextView iconTextView = (TextView) closeContainer.getChildAt(1);
                    if (iconTextView != null) {
                        // The label here is a fixed delete string rather than a resource, and
                        // tapping the close button runs SelectAllClickListener.
                        iconTextView.setText("删除");
                    }
                }

                closeContainer.setOnClickListener(new SelectAllClickListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        // Every branch, including the ones handled above, still ends in the superclass call and
        // returns its result.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onDestroy() {
        pickCallback = null;
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(downloadFinishReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(audioDownloadReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(vipPurchasedReceiver);
        LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(networkErrorReceiver);

        ReaderObserverHub.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        try {
            // The footer row gets no menu.
            if (v != footerView) {
                int pos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
                // In portrait outside select mode the header holds position 0, so the article
                // index is position - 1. In select mode or landscape there is no header, and
                // adding 1 here cancels the later subtraction. Example: landscape position 0
                // becomes 1, giving articles.get(0).
                if (selectMode || EudicApplication.supportLandscape) {
                    pos += 1;
                }

                // Only the upper bound is checked; any other failure is caught below and printed.
                if (articles.size() > pos - 1) {
                    MediaArticle article = articles.get(pos - 1);
                    // Menu item id 1 is labelled delete-download for a cached article and download
                    // otherwise; the same id is handled by onContextItemSelected.
                    if (article.isCached()) {
                        menu.add(0, 1, 0, activity.getString(ResourceIds.delete_download));
                    } else {
                        menu.add(0, 1, 0, activity.getString(ResourceIds.download));
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {

        try {
            switch (item.getItemId()) {
                case 1:
                    // Position is adjusted as in onCreateContextMenu, so the article index is pos - 1.
                    int pos = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
                    if (selectMode || EudicApplication.supportLandscape) {
                        pos += 1;
                    }

                    if (articles.size() > pos - 1) {
                        MediaArticle article = articles.get(pos - 1);
                        // toggleArticleDownload decides again between delete and download from the
                        // article's cached state, not from the menu label.
                        toggleArticleDownload(article);
                    }

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public final void onComplete() {
        // Set before loading so loadArticles replaces the list and clears the flag even when the
        // article count did not change.
        pendingRefresh = true;
        try {
            loadArticles(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onListItemClick(ListView listview, View view, int position, long id) {
        try {
            // Tapping the footer only clears the selection highlight.
            if (view == footerView) {

                listview.setSelected(false);

            } else {
                if (clickLocked) {
                    return;
                }

                // In select mode the header has been removed in portrait, so position is used
                // directly as the article index.
                if (selectMode) {
                    MediaArticle article = articles.get(position);
                    // Articles already queued (need_download == 1) or cached cannot be selected;
                    // taps on them do nothing.
                    if (article.need_download == 1 || article.isCached()) {

                    } else {
                        boolean selected = false;
                        if (selectedStates.containsKey(article.uuid)) {
                            selected = selectedStates.get(article.uuid);
                        }

                        if (selected) {
                            selectedStates.remove(article.uuid);
                        } else {
                            // Only reached when selected is false, so this always stores true.
                            selectedStates.put(article.uuid, selected ? false : true);
                        }

                        if (actionMode != null && selectedCountView != null) {
                            // The count shown is the map size, which holds because deselecting
                            // removes the entry instead of storing false.
                            selectedCountView.setText("选中: " + selectedStates.size());
                        }
                        articleAdapter.notifyDataSetChanged();
                    }

                } else if (deleteMode) {
                    // Same toggle as select mode but without skipping queued or cached articles;
                    // in portrait the position shifts by one to step over the header.
                    MediaArticle article = articles.get(EudicApplication.supportLandscape ? position : position - 1);

                    boolean selected = false;
                    if (selectedStates.containsKey(article.uuid)) {
                        selected = selectedStates.get(article.uuid);
                    }

                    if (selected) {
                        selectedStates.remove(article.uuid);
                    } else {
                        selectedStates.put(article.uuid, !selected);
                    }

                    if (actionMode != null && selectedCountView != null) {
                        selectedCountView.setText("选中: " + selectedStates.size());
                    }
                    articleAdapter.notifyDataSetChanged();
                } else {

                    try {
                        MediaArticle article = articles.get(EudicApplication.supportLandscape ? position : position - 1);

                        // A paid article (article_type 1) not yet bought (buy 0) leads to login
                        // when signed out, or to the purchase screen when signed in, instead of
                        // opening.
                        if (article.article_type == 1 && article.buy == 0) {
                            if (!EudicApplication.isLoggedIn()) {
                                Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_to_purchase), Toast.LENGTH_LONG)
                                        .show();
                                startActivity(new Intent(getSherlockActivity(), LoginActivity.class));
                            } else {
                                startActivity(new Intent(getSherlockActivity(), PurchaseActivity.class));
                            }

                        } else {
                            openArticle(article, cacheMode);
                        }

                    } catch (Exception ee) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View view) {

        // The header and bottom subscribe buttons share this path, which repeats the logic of
        // subscribeChannel.
        if (view.getId() == ResourceIdsPrimary.subscribe_button || view.getId() == ResourceIdsPrimary.subscribe_bottom_button) {

            try {
                // An unset or empty user-id setting is treated as not logged in.
                String userId = JniApi.getAppSetting("tool_auth_UserId");
                if (userId == null || userId.equals("")) {
                    startActivity(new Intent(getSherlockActivity(), LoginActivity.class));
                    Toast.makeText(getSherlockActivity(), activity.getString(ResourceIds.login_to_subscribe), Toast.LENGTH_LONG)
                            .show();
                } else {
                    showProgress();
                    SubscribeToggleTask task = new SubscribeToggleTask(this, (byte) 0);
                    // executeOnExecutor exists only from API 11, so older versions fall back to
                    // execute.
                    if (Build.VERSION.SDK_INT >= 11) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                    } else {
                        task.execute((Void) null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == ResourceIdsPrimary.selected_count) {
            startActivity(new Intent(getSherlockActivity(), DownloadListActivity.class));
        } else if (view.getId() == ResourceIdsPrimary.batch_download_button) {
            toggleSelectMode();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustSidePanelWidth();
    }

    private void adjustSidePanelWidth() {
        try {
            if (sidePanel != null) {
                // Width is the default display's width in pixels.
                int width = getSherlockActivity().getWindowManager().getDefaultDisplay().getWidth();
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                    ViewGroup.LayoutParams params = sidePanel.getLayoutParams();
                    // Integer division. Example: width 1080 in portrait gives 1080/3 + 1080/21 =
                    // 360 + 51 = 411 pixels; width 1920 in landscape gives 1920/4 + 1920/20 = 480
                    // + 96 = 576.
                    params.width = width / 3 + width / 21;
                    sidePanel.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = sidePanel.getLayoutParams();
                    params.width = width / 4 + width / 20;
                    sidePanel.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadChannel() {

        if (arguments != null) {
            channelId = arguments.getString("channelId");
            // Any non-null "isCache" value turns cache mode on, whatever its text.
            cacheMode = arguments.getString("isCache") != null;
            if (channelId != null) {
                channel = MediaProviderHelper.getChannel(getSherlockActivity().getContentResolver(), channelId);
                // Without a stored channel nothing below runs: no adapter, no options menu, and
                // the action-bar and footer views stay null.
                if (channel == null) {
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                TextView nameTextView;
                TextView description;
                TextView downloadCountView;
                TextView dateView;
                // if use split screen, on large screen device.
                if (EudicApplication.supportLandscape) {
                    nameTextView = (TextView) getSherlockActivity().findViewById(ResourceIdsPrimary.channel_name);
                    description = (TextView) getSherlockActivity().findViewById(ResourceIdsPrimary.channel_description);
                    downloadCountView = (TextView) getSherlockActivity().findViewById(ResourceIdsPrimary.downloads_count);
                    dateView = (TextView) getSherlockActivity().findViewById(ResourceIdsPrimary.create_time);

                    try {
                        // Thumbnail failures are logged and ignored so the rest of the channel
                        // details still fill in.
                        EudicApplication.obtainActivityHelper(getSherlockActivity()).displayImage(channel.thumbnail_url,
                                (ImageView) getSherlockActivity().findViewById(ResourceIdsPrimary.channel_thumbnail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    adjustSidePanelWidth();

                } else {
                    headerView = getSherlockActivity().getLayoutInflater().inflate(AppLayouts.article_list_header, null, false);
                    // Added as non-selectable before any adapter is set; in portrait it takes list
                    // position 0.
                    listView.addHeaderView(headerView, null, false);
                    nameTextView = (TextView) headerView.findViewById(ResourceIdsPrimary.channel_name);
                    description = (TextView) headerView.findViewById(ResourceIdsPrimary.channel_description);
                    downloadCountView = (TextView) headerView.findViewById(ResourceIdsPrimary.downloads_count);
                    dateView = (TextView) headerView.findViewById(ResourceIdsPrimary.create_time);
                    headerSubscribeButton = (Button) headerView.findViewById(ResourceIdsPrimary.subscribe_button);
                    // Tapping the header area runs OpenArticlesClickListener, while the header's
                    // subscribe button goes to this fragment's onClick.
                    headerView.setOnClickListener(new OpenArticlesClickListener(this));
                    headerSubscribeButton.setOnClickListener(this);
                }

                nameTextView.setText(channel.name);
                // A missing or empty description leaves the layout's text in place.
                if (channel.channel_description == null || channel.channel_description.length() == 0) {

                } else {
                    description.setText(activity.getString(ResourceIds.channel_description_prefix) + channel.channel_description);
                }

                downloadCountView.setText(channel.downloads_count);
                // Formats create_time as year-month-day using the default locale and time zone.
                dateView.setText(sdf.format(channel.create_time));
                updateSubscribeButton();
                articleAdapter = new ArticleListAdapter(this);

                if (EudicApplication.supportLandscape) {
                    setListAdapter(articleAdapter);
                } else {
                    try {
                        // The animation wrapper is used only in portrait; if it cannot be set up,
                        // the plain adapter is set instead.
                        SwingRightInAnimationAdapter animAdapter = new SwingRightInAnimationAdapter(articleAdapter);
                        animAdapter.setAbsListView(getListView());
                        getListView().setAdapter(animAdapter);
                    } catch (Exception e) {
                        setListAdapter(articleAdapter);
                    }
                }

                // Stored articles are shown first; the remote fetch below runs only outside cache
                // mode, when nothing is stored or the session has expired.
                loadArticles(false);
                setHasOptionsMenu(true);
                listView.setOnCreateContextMenuListener(this);
                if (!cacheMode) {
                    if (articles.size() == 0 || EudicApplication.isSessionExpired()) {
                        fetchArticles();
                    }
                }

            }

            // Inflated whenever arguments exist, even without a channel id; tapping the count view
            // opens the download list through onClick.
            actionBarView = getSherlockActivity().getLayoutInflater().inflate(AppLayouts.action_mode_selected_count, null);
            selectedCountView = (TextView) actionBarView.findViewById(ResourceIdsPrimary.selected_count);
            selectedCountView.setOnClickListener(this);
            // Inflated here but not added to the list.
            footerView = getSherlockActivity().getLayoutInflater().inflate(AppLayouts.article_list_footer, null);
        }

    }

    final void updateSubscribeButton() {

        try {
            // subscribe == 1 shows the subscribed state; any other value shows the subscribe
            // label. The header button is null in landscape, so only the bottom button is updated
            // in every case.
            if (channel.subscribe == 1) {
                if (headerSubscribeButton != null) {
                    headerSubscribeButton.setSelected(true);
                    headerSubscribeButton.setText(getString(ResourceIds.subscribed));
                }
                bottomSubscribeButton.setSelected(true);
                bottomSubscribeButton.setText(getString(ResourceIds.subscribed));
            } else {
                if (headerSubscribeButton != null) {
                    headerSubscribeButton.setSelected(false);
                    headerSubscribeButton.setText(getString(ResourceIds.subscribe));
                }
                bottomSubscribeButton.setSelected(false);
                bottomSubscribeButton.setText(getString(ResourceIds.subscribe));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void reloadChannel() {
        try {
            channel = MediaProviderHelper.getChannel(contentResolver, channelId);
            updateSubscribeButton();
            // Asks the activity to rebuild its options menu after the channel is reread.
            getSherlockActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void resetAdapter() {
        try {

            // Clears the adapter first because Android before 4.4 refuses addHeaderView while an
            // adapter is set; this re-adds the header removed on entering select mode. The plain
            // adapter then replaces any animation wrapper.
            listView.setAdapter(null);
            if (!EudicApplication.supportLandscape) {
                listView.addHeaderView(headerView);
            }

            listView.setAdapter(articleAdapter);
            articleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showConfirmDialog() {
        // The positive button runs ResetDownloadsDialogListener, the negative
        // ArticleDeleteClickListener, and back or an outside tap runs ArticleCancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
        AlertDialog dialog;
        dialog = builder.create();
        dialog.setTitle(getString(ResourceIds.confirm_title));
        dialog.setMessage(getString(ResourceIds.confirm_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.confirm_ok),
                new ResetDownloadsDialogListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel),
                new ArticleDeleteClickListener(this)); // 取消按钮
        dialog.setOnCancelListener(new ArticleCancelListener(this));
        dialog.show();
    }

    private void subscribeChannel() {

        try {
            // Same login check and task launch as the subscribe branch of onClick.
            String userId = JniApi.getAppSetting("tool_auth_UserId");
            if (userId == null || userId.equals("")) {
                startActivity(new Intent(getSherlockActivity(), LoginActivity.class));
                Toast.makeText(getSherlockActivity(), activity.getString(ResourceIds.login_to_subscribe), Toast.LENGTH_LONG).show();
            } else {
                showProgress();
                SubscribeToggleTask task = new SubscribeToggleTask(this, (byte) 0);
                if (Build.VERSION.SDK_INT >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                } else {
                    task.execute((Void) null);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void toggleSelectMode() {
        try {
            // VIP users leave select mode and get the batch-download confirmation; others are put
            // into select mode and shown the VIP-required dialog, whose text depends on login
            // state.
            if (EudicApplication.isVip()) {
                selectMode = false;
                if (actionMode != null) {
                    actionMode.finish();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
                AlertDialog dialog;
                dialog = builder.create();
                dialog.setTitle(activity.getString(ResourceIds.batch_download_title));
                dialog.setMessage(activity.getString(ResourceIds.batch_download_message));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.download),
                        new BatchDownloadConfirmListener(this));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel),
                        new ArticleListConfirmListener(this));
                dialog.setOnCancelListener(new ArticleListCancelListener(this));

                dialog.show();
            } else {
                selectMode = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
                AlertDialog dialog;
                dialog = builder.create();
                dialog.setTitle(activity.getString(ResourceIds.vip_required_title));
                dialog.setMessage(!EudicApplication.isLoggedIn() ? activity.getString(ResourceIds.vip_required_login_message)
                        : activity.getString(ResourceIds.vip_required_message));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.purchase),
                        new ArticleListPurchaseClickListener(this));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel),
                        new ArticleListNoOpClickListener(this));
                dialog.setOnCancelListener(new ArticleListNoOpCancelListener(this));
                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void openArticle(MediaArticle article, boolean cache) {
        // A set pickCallback turns the list into a picker: the chosen uuid is returned and the
        // hosting activity closes.
        if (pickCallback != null) {
            pickCallback.onResult(article.uuid);
            getSherlockActivity().finish();
        } else {
            // cacheMode is passed as a separate argument beside cache; calls from onListItemClick
            // give both the same value.
            NetworkUtil.startArticleActivity(getSherlockActivity(),
                    article,
                    cache,
                    false, false, cacheMode, false);
        }
    }

    public final void loadMoreArticles() {
        // The number of loaded articles doubles as the offset for the next page.
        int skip = articles.size();
        // An empty list has nothing to page from, and a request already running blocks a second
        // one.
        if (skip == 0 || loadingMore) {
            return;
        }
        loadingMore = true;

        if (channel.article_count > skip) {
            // page index, 25 articles per page
            skip = skip / 25;
            // Example: 50 loaded with article_count 120 gives page 50/25 = 2; 60 loaded also gives
            // 2 through integer division.
            new ChannelActionTask(this, (byte) 0).execute(skip);
        } else {
            // When the channel has no more articles the flag is set and the adapter refreshed;
            // loadingMore stays true on this path, so later calls return early.
            endReached = true;
            articleAdapter.notifyDataSetChanged();
        }

    }

    public final void loadArticles(boolean refresh) {
        List<MediaArticle> mediaArticles;
        if (cacheMode) {
            // Cache mode reads the channel's stored articles; otherwise getNewChannelArticles is
            // called with true.
            mediaArticles = MediaProviderHelper.getChannelArticles(contentResolver, channelId);
        } else {
            mediaArticles = MediaProviderHelper.getNewChannelArticles(contentResolver,
                    channelId,
                    true);
        }
        // Marks that a load has finished, whether or not the list changed.
        loaded = true;
        // A fresh list of the same size is not swapped in, so changes that keep the count appear
        // only with refresh or pendingRefresh.
        if (refresh || articles == null || articles.size() == 0 || articles.size() != mediaArticles.size()) {
            articles = mediaArticles;
            articleAdapter.notifyDataSetChanged();
        }
        // Handles a refresh requested through onComplete; the flag is consumed here.
        if (pendingRefresh) {
            articles = mediaArticles;
            articleAdapter.notifyDataSetChanged();
            pendingRefresh = false;
        }
    }

    final void toggleArticleDownload(MediaArticle article) {
        try {
            // A cached article has its download cleared and is dropped from the list; when nothing
            // is left the activity closes.
            if (article.isCached()) {
                MediaProviderHelper.clearArticleDownload(getSherlockActivity().getContentResolver(), article);
                int articlePos = articles.indexOf(article);
                // The index check makes the removal happen only when the article is actually in
                // the list.
                if (articlePos >= 0 && articlePos <= articles.size() - 1) {
                    articles.remove(article);
                }
                articleAdapter.notifyDataSetChanged();
                loadArticles(true);
                if (articles.size() == 0) {
                    getSherlockActivity().finish();
                }
            } else {
                // A nonzero return starts a sync with that count and marks the article as queued
                // locally, so its row updates before the next reload.
                int downloadCount = MediaProviderHelper.markArticleForDownload(contentResolver, article.uuid);
                if (downloadCount != 0) {
                    EudicApplication.syncAndNotify(getSherlockActivity(), downloadCount);

                    // update local store
                    article.need_download = 1;
                    articleAdapter.notifyDataSetChanged();
                } else {
                    // With a zero return, a fully downloaded article gets an already-downloaded
                    // notice, and a queued one gets a downloading notice plus a sync with count 0;
                    // otherwise nothing happens.
                    if (article.audio_downloaded == 1 && article.downloaded == 1) {
                        Toast.makeText(getSherlockActivity(),
                                activity.getString(ResourceIds.already_downloaded),
                                Toast.LENGTH_SHORT).show();
                    } else if (article.need_download == 1) {
                        Toast.makeText(getSherlockActivity(),
                                activity.getString(ResourceIds.downloading),
                                Toast.LENGTH_SHORT)
                                .show();
                        EudicApplication.syncAndNotify(getSherlockActivity(), 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDeleteDialog() {

        // Shows the same batch-download confirmation as the VIP branch of toggleSelectMode.
        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
        AlertDialog dialog;
        dialog = builder.create();
        dialog.setTitle(activity.getString(ResourceIds.batch_download_title));
        dialog.setMessage(activity.getString(ResourceIds.batch_download_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.download), new BatchDownloadConfirmListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel), new ArticleListConfirmListener(this));
        dialog.setOnCancelListener(new ArticleListCancelListener(this));

        dialog.show();
    }

    public final void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
        AlertDialog dialog;
        dialog = builder.create();
        // The positive button runs ArticleListClearClickListener, the negative
        // ArticleDeleteConfirmListener, and cancelling runs ArticleListReloadCancelListener.
        dialog.setTitle(activity.getString(ResourceIds.download_confirm_title));
        dialog.setMessage(activity.getString(ResourceIds.download_confirm_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.download), new ArticleListClearClickListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel), new ArticleDeleteConfirmListener(this)); // 取消按钮
        dialog.setOnCancelListener(new ArticleListReloadCancelListener(this));

        dialog.show();
    }

    private void showSubscribeDialog() {
        // Same VIP-required dialog as the non-VIP branch of toggleSelectMode, without changing
        // selectMode.
        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
        AlertDialog dialog;
        dialog = builder.create();
        dialog.setTitle(activity.getString(ResourceIds.vip_required_title));
        dialog.setMessage(!EudicApplication.isLoggedIn() ? activity.getString(ResourceIds.vip_required_login_message)
                : activity.getString(ResourceIds.vip_required_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(ResourceIds.purchase),
                new ArticleListPurchaseClickListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel), new ArticleListNoOpClickListener(this));
        dialog.setOnCancelListener(new ArticleListNoOpCancelListener(this));
        dialog.show();
    }

    public final void showArticleDialog(final MediaArticle article) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] options;
        // cached
        if (article.downloaded == 1 && article.audio_downloaded == 1) {
            // The second option depends on both text and audio being downloaded;
            // ArticleItemActionListener receives the article along with the index of the tapped
            // option.
            options = new String[2];
            options[0] = activity.getString(ResourceIds.open_article);
            options[1] = activity.getString(ResourceIds.article_delete_download);

        } else {
            options = new String[2];
            options[0] = activity.getString(ResourceIds.open_article);
            options[1] = activity.getString(ResourceIds.article_download);
        }
        builder.setItems(options, new ArticleItemActionListener(this, article));
        builder.show();
    }

    public final void showProgress() {
        // Any earlier dialog is dismissed first, so at most one progress dialog is held at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getSherlockActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(ResourceIds.loading));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the spinner stays until hideLoading or another showProgress dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void fetchArticles() {
        // A cache-mode channel whose id is "-10000" is loaded locally through ArticleLoadTask;
        // every other channel goes through ListRefreshTask.
        if (cacheMode && channel.channel_id.equals("-10000")) {
            fetchLocalArticles();
        } else {
            try {
                ListRefreshTask task = new ListRefreshTask(this, (byte) 0);
                // With a network the task runs on the shared thread pool; without one it uses the
                // default executor. @TargetApi only marks executeOnExecutor as an API 11 call and
                // adds no version check.
                if (NetworkUtil.isNetworkAvailable()) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
                } else {
                    task.execute(0);
                }

            } catch (RejectedExecutionException e) {
                // Thrown when the executor cannot accept the task; it is only logged.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the ListRefreshTask branch of fetchArticles, without the cache-mode check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void fetchRemoteArticles() {
        try {
            ListRefreshTask task = new ListRefreshTask(this, (byte) 0);
            if (NetworkUtil.isNetworkAvailable()) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
            } else {
                task.execute(0);
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void fetchLocalArticles() {
        // Uses the same executor choice as fetchArticles, based on network availability.
        ArticleLoadTask task = new ArticleLoadTask(this, (byte) 0);
        if (NetworkUtil.isNetworkAvailable()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        } else {
            task.execute(0);
        }
    }
}
