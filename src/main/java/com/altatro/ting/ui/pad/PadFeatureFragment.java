/*
 * Builds three adapters over lists that are replaced on each update. It sizes each grid and the
 * list to the full height of their rows, so the outer scroll view does all the scrolling. After
 * the view is created, the first load and a scroll to the top are posted to a handler. refresh()
 * reloads the data and then posts a scroll reset, and resetScrollState ends a pull in progress.
 */
package com.altatro.ting.ui.pad;

import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.altatro.ting.R;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet's featured page: a grid of the home page's articles, a grid of its channels and the
 * list of subscribed channels with their unread counts, in one scroll view pulled to sync.
 */
public class PadFeatureFragment extends PadBaseFragment {

    /**
     * The three lists are replaced, not cleared, on each update. The grid adapter reads
     * gridChannels on every call, so notifying it is enough to show the new list.
     */
    List<MediaArticle> articles = new ArrayList<MediaArticle>();
    List<MediaChannel> gridChannels = new ArrayList<MediaChannel>();
    List<MediaChannel> listChannels = new ArrayList<MediaChannel>();
    int itemWidth;
    int itemHeight;
    /**
     * Cleared by resetScrollState when a pull ends.
     */
    boolean refreshing;
    PullToRefreshScrollView refreshView;

    /**
     * Created with the fragment, so posted runnables run on the thread that built it, in posting
     * order.
     */
    private final Handler handler = new Handler();
    private GridView articleGrid;
    private GridView channelGrid;
    private ListView channelList;
    private BaseAdapter articleAdapter;
    private BaseAdapter channelGridAdapter;
    private BaseAdapter channelListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pad_feature, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView = (PullToRefreshScrollView) view.findViewById(R.id.feature_refresh);
        refreshView.setOnRefreshListener(new FeatureRefreshListener(this));
        articleGrid = (GridView) view.findViewById(R.id.feature_articles);
        channelGrid = (GridView) view.findViewById(R.id.feature_channels);
        channelList = (ListView) view.findViewById(R.id.feature_channel_list);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: a width of 1280 gives 426 - 21 = 405 pixels per item, leaving a gap beside each
        // of three columns.
        itemWidth = width / 3 - width / 60;
        // The image part keeps a 640:360 ratio, with 72 dp added. For a width of 405 at density 2,
        // this is 227 + 144 = 371 pixels.
        itemHeight = 360 * itemWidth / 640 + (int) (72 * getResources().getDisplayMetrics().density);
        articleAdapter = new PadArticleAdapter(this);
        channelGridAdapter = new PadChannelGridAdapter(this);
        channelListAdapter = new PadChannelListAdapter(this);
        articleGrid.setAdapter(articleAdapter);
        channelGrid.setAdapter(channelGridAdapter);
        channelList.setAdapter(channelListAdapter);
        articleGrid.setOnItemClickListener(new FeatureItemClickListener(this));
        channelGrid.setOnItemClickListener(new FeatureChannelClickListener(this));
        channelList.setOnItemClickListener(new FeatureCategoryClickListener(this));
        // Posting defers the first load until view creation has finished. The scroll to the top is
        // posted second, so it runs after the load.
        handler.post(new PadFeatureUpdater(this));
        handler.post(new FeatureScrollTopRunnable(this));
    }

    /** Reads the home page's articles and channels and the subscriptions from the provider. */
    void updateView() {
        // Returns without work while detached, or before onViewCreated has found the grids.
        if (getSherlockActivity() == null || articleGrid == null) {
            return;
        }
        ContentResolver resolver = getSherlockActivity().getContentResolver();
        articles = MediaProviderHelper.getAllArticles(resolver);
        gridChannels = MediaProviderHelper.getSortedChannels(resolver);
        listChannels = MediaProviderHelper.getChannelList(resolver);
        // Unread counts are computed only for the subscribed list, with one provider query per
        // channel.
        for (MediaChannel channel : listChannels) {
            channel.unOpenArticleCount = MediaProviderHelper.getNewUnopenedArticleCount(resolver, channel);
        }
        articleAdapter.notifyDataSetChanged();
        channelGridAdapter.notifyDataSetChanged();
        channelListAdapter.notifyDataSetChanged();
        // inside the scroll view the grids and the list show all their rows
        fitHeight(articleGrid, articleAdapter, 3);
        // Sizing must follow the notifications because it measures rows from the updated adapters.
        fitHeight(channelGrid, channelGridAdapter, 3);
        fitHeight(channelList, channelListAdapter, 1);
    }

    private void fitHeight(AbsListView view, BaseAdapter adapter, int columns) {
        // Rounds up: 7 items in 3 columns give 3 rows, and 0 items give 0 rows and a height of
        // zero.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int rowHeight = 0;
        if (rows > 0) {
            // Only the first row is measured, at most a screen width divided by columns wide, and
            // its height is used for every row.
            View row = adapter.getView(0, null, view);
            row.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels / columns,
                    View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // A positive fixed height in the row's layout params wins over the measured height.
            rowHeight = row.getLayoutParams() != null && row.getLayoutParams().height > 0
                    ? row.getLayoutParams().height : row.getMeasuredHeight();
        }
        // The view must already have layout params from its layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = rows * rowHeight;
        view.setLayoutParams(params);
    }

    /** A refresh of the page ends any pull in progress. */
    static void resetScrollState(PadFeatureFragment fragment) {
        fragment.refreshing = false;
        fragment.refreshView.onRefreshComplete();
    }

    @Override
    public void onUpdateView() {
        updateView();
    }

    @Override
    public void refresh() {
        // Overrides the base refresh so that updateView runs once, with the scroll reset posted
        // after it.
        updateView();
        handler.post(new FeatureScrollResetRunnable(this));
    }
}
