/*
 * Shows a feature page: a pull-to-refresh list whose header holds a ViewPager of articles, a count
 * indicator and a special title, with the header sized at 640:360 of the screen width. Data is
 * requested through MediaTaskManager.syncAll with a FeatureLoadCallback, and list updates are
 * posted to the UI thread through runnables such as DataLoadRunnable and AdSetupRunnable. The
 * static reloadData and setupAdapter let those helper classes reach the private fetchChannels and
 * refreshUi. Local broadcast receivers are registered in onCreate and a content observer on the
 * channel URI in onAttach, and all of them are released in onDestroy. AdFragment renders one
 * stream ad from a shared YouDaoStreamAdPlacer.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.ui.CategoryListActivity;
import com.altatro.ting.ui.view.CountIndicatorView;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.NetworkUtil;
import com.handmark.pulltorefresh.library.VerticalListScrollViewPullToRefresh;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative.YouDaoNativeNetworkListener;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning.Builder;
import com.youdao.sdk.nativeads.YouDaoStreamAdPlacer;

import java.util.ArrayList;

public class FeatureFragment extends SherlockFragment implements OnItemClickListener, YouDaoNativeNetworkListener {

	public static String TAG = FeatureFragment.class.getSimpleName();

	private RelativeLayout headerLayout;
	ViewPager viewPager;
	CountIndicatorView countIndicator;
	TextView specialTitleView;

	/**
	 * Articles behind the header pager; openArticle and the special title both index into this
	 * list.
	 */
	ArrayList<MediaArticle> articles = new ArrayList<MediaArticle>();
	ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();

	ArrayList<MediaChannel> subscribedChannels = new ArrayList<MediaChannel>();
	ArrayList<MediaChannel> recommendedChannels = new ArrayList<MediaChannel>();

	BaseAdapter adapter;
	Handler handler = new Handler();
	GestureDetector gestureDetector;
	boolean autoRefresh = true;

	Handler delayHandler = new Handler();

	Builder adPositioningBuilder;
	YouDaoStreamAdPlacer adPlacer;

	RelativeLayout loadingLayout;
	ArticlePagerAdapter pagerAdapter;

	private BroadcastReceiver syncReceiver = new FeatureUpdateReceiver(this);
	private BroadcastReceiver orientationReceiver = new FeatureRefreshReceiver(this);
	private BroadcastReceiver subscribeClearReceiver = new FeatureReloadReceiver(this);
	/**
	 * loginReceiver and logoutReceiver are registered on the same filter in onCreate, so each
	 * receives both login_success and login_out.
	 */
	private BroadcastReceiver loginReceiver = new ChannelCountReceiver(this);
	private BroadcastReceiver logoutReceiver = new RefreshReceiver(this);
	/**
	 * Watches ChannelContract.CONTENT_URI from onAttach until onDestroy.
	 */
	private final ContentObserver contentObserver = new FeatureContentObserver(this, new Handler());
	VerticalListScrollViewPullToRefresh pullToRefresh;

	/**
	 * One page holding a stream ad. The placer is kept in a plain field rather than in the
	 * arguments, so an instance the framework recreates through the no-argument constructor has no
	 * placer and returns no view.
	 */
	public static class AdFragment extends Fragment {
		private static final String POSITION_KEY = "ad_position";
		private YouDaoStreamAdPlacer adPlacer;

		/**
		 * Only the position goes into the arguments bundle; the placer reference is set directly
		 * on the new instance.
		 */
		public static AdFragment newInstance(YouDaoStreamAdPlacer townStreamAdPlacer, int position) {
			AdFragment streamItemFragment = new AdFragment();
			streamItemFragment.adPlacer = townStreamAdPlacer;
			Bundle args = new Bundle();
			args.putInt(POSITION_KEY, position);
			streamItemFragment.setArguments(args);
			return streamItemFragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			if (adPlacer != null) {
				int position = getArguments().getInt(POSITION_KEY);
				// Asks the placer to fill a window of 5 positions on each side before fetching
				// this position's view; for example, position 3 gives the range -2 to 8.
				adPlacer.placeAdsInRange(position - 5, position + 5);
				return adPlacer.getAdView(position, null, container);
			} else {
				return null;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter subscribeFilter = new IntentFilter("com.altatro.subscribe_article_read_finish");
		subscribeFilter.addAction("com.altatro.subscribe_update");
		IntentFilter syncFilter = new IntentFilter("com.altatro.sync_featrue_finish");
		syncFilter.addAction("com.altatro.vip_purchased");
		IntentFilter loginFilter = new IntentFilter("com.altatro.login_success");
		loginFilter.addAction("com.altatro.login_out");
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(logoutReceiver, loginFilter);
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(syncReceiver, syncFilter);
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(loginReceiver, loginFilter);
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(subscribeClearReceiver, new IntentFilter("com.altatro.subscribe_clear"));
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(orientationReceiver, new IntentFilter("com.altatro.tabhost_orientation_update"));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// A String tag marks a placeholder row; only the tag empty_subscribe opens the
			// category list with isPopView set, and other string tags do nothing.
			if (view.getTag() != null && view.getTag().getClass() == String.class) {
				if (view.getTag().toString().equals("empty_subscribe")) {
					Intent intent = new Intent(getSherlockActivity().getApplication(), CategoryListActivity.class);
					intent.putExtra("isPopView", true);
					startActivity(intent);
				}
			} else {
				// Reads through parent's adapter, which wraps the list together with its header,
				// so position already counts the header row; items that are not channels are
				// ignored.
				Object object = parent.getAdapter().getItem(position);
				MediaChannel channel = null;
				if (object != null && object instanceof MediaChannel) {
					channel = (MediaChannel) object;
					NetworkUtil.openChannel(getSherlockActivity(), channel, false,
							false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void openArticle(int position) {
		// Positions past the last article are ignored.
		if (position < articles.size()) {
			MediaArticle article = articles.get(position);
			NetworkUtil.openArticle(getSherlockActivity(), article);
		}
	}

	protected final void notifyDataChanged() {
		// runOnUiThread runs the runnable at once when called on the UI thread and queues it when
		// called from any other thread.
		getSherlockActivity().runOnUiThread(new DataLoadRunnable(this));
	}

	@Override
	public void onNativeLoad(NativeResponse nativeResponse) {
	}

	@Override
	public void onNativeFail(NativeErrorCode nativeErrorCode) {
	}

	/**
	 * Static entry points that let helper classes holding this fragment trigger the private
	 * fetchChannels and refreshUi.
	 */
	static void reloadData(FeatureFragment fragment) {
		fragment.fetchChannels();
	}

	static void setupAdapter(FeatureFragment fragment) {
		fragment.refreshUi();
	}

	private void refreshUi() {
		getSherlockActivity().runOnUiThread(new AdSetupRunnable(this));
	}

	private void fetchChannels() {
		// The sync result comes back through FeatureLoadCallback rather than as a return value.
		MediaTaskManager.getInstance(getSherlockActivity()).syncAll(new FeatureLoadCallback(this));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout parameters on the XML root are not applied from
		// this call.
		View view = inflater.inflate(AppLayouts.fragmentFeature, null);
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
		pullToRefresh = (VerticalListScrollViewPullToRefresh) view.findViewById(ResourceIdsPrimary.pullRefreshList);
		// The pull-to-refresh widget wraps the ListView; the inner list gets the click listener
		// and the header later, in onActivityCreated.
		listView = pullToRefresh.getRefreshableView();
		listView.setDividerHeight(0);
		pullToRefresh.setOnRefreshListener(new FeaturePullRefreshListener(this));
	}
	
	ListView listView;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnItemClickListener(this);
		// An existing pagerAdapter means this instance has already built its header, so only the
		// pages are refreshed; otherwise the header is built here once.
		if (pagerAdapter != null) {
			pagerAdapter.refreshPages();
		} else {
			headerLayout = (RelativeLayout) getSherlockActivity().getLayoutInflater().inflate(AppLayouts.featureHeader, null);
			loadingLayout = (RelativeLayout) headerLayout.findViewById(ResourceIdsPrimary.loadingLayout);
			loadingLayout.setVisibility(View.INVISIBLE);
			viewPager = (ViewPager) headerLayout.findViewById(ResourceIdsPrimary.viewPager);
			pagerAdapter = new ArticlePagerAdapter(this, getFragmentManager());
			gestureDetector = new GestureDetector(getActivity(), new FeatureTapListener(this));
			specialTitleView = (TextView) headerLayout.findViewById(ResourceIdsPrimary.specialTitle);
			viewPager.setOnTouchListener(new FeatureTouchListener(this));
			viewPager.setOnPageChangeListener(new FeaturePageChangeListener(this));
			viewPager.setOnClickListener(new FeatureItemClickListener(this));
			viewPager.setAdapter(pagerAdapter);
			// Must come after headerLayout is inflated, because adjustHeaderHeight does nothing
			// while headerLayout is null.
			adjustHeaderHeight();
			countIndicator = (CountIndicatorView) headerLayout.findViewById(ResourceIdsPrimary.countIndicator);
			countIndicator.setOnClickListener(new FeatureNextClickListener(this));
			if (articles.size() > 0) {
				// The title starts from the first article only when articles are already loaded.
				specialTitleView.setText(articles.get(0).specialtitle);
			}
			// Added before notifyDataChanged; passing false marks the header as not selectable, so
			// onItemClick is not called for it.
			listView.addHeaderView(headerLayout, null, false);
			notifyDataChanged();
		}
	}

	public final void adjustHeaderHeight() {
		// 480 is the fallback width if the screen width lookup throws.
		int screenWidth = 480;
		try {
			screenWidth = NetworkUtil.getScreenWidth(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (headerLayout != null) {
			// keep the header at a 640:360 aspect ratio
			int height = Double.valueOf((360) * 1L * screenWidth / 640).intValue();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(screenWidth, height);
			headerLayout.setLayoutParams(params);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		getSherlockActivity().getContentResolver().registerContentObserver(ChannelContract.CONTENT_URI, true, contentObserver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// The observer registered in onAttach is released here, not in onDetach.
		getSherlockActivity().getContentResolver().unregisterContentObserver(contentObserver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(syncReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(loginReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(subscribeClearReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(orientationReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	/**
	 * Never returns less than 1: with no subscribed channels it returns 1, otherwise it returns
	 * the list size, so 3 channels give 3.
	 */
	public final int getChannelCount() {
		if (subscribedChannels.size() == 0) {
			return 1;
		} else {
			return subscribedChannels.size();
		}
	}

}
