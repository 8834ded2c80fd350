/*
 * Builds a five-tab host. Four tabs inflate a layout, and one embeds StudyListActivity through a
 * LocalActivityManager, whose lifecycle calls this activity forwards from its own. Selecting tab
 * "2" swaps the action-bar title for the SearchBox, which passes focus, typing and closing to the
 * static categoryFragment. Local broadcasts registered in onCreate and unregistered in onDestroy
 * drive menu and cache refreshes. The options menu shows a refresh button, or a spinner while
 * MediaTaskManager is running. Static fields expose this instance and its search box to other
 * classes until it is destroyed.
 */
package com.altatro.ting.ui;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.ui.fragment.CategoryListFragment;
import com.altatro.ting.ui.view.WebEventListener;
import com.altatro.ting.util.CacheCleaner;
import com.altatro.ting.util.MediaTaskManager;

/**
 * The phone's main screen: five tabs. Home, categories, offline channels and settings are the
 * fragments of their screens' layouts; the study list is its own screen, run by the local activity
 * manager (paused while another tab shows). The categories tab has a channel search box in the
 * action bar; the refresh item syncs the home page and categories.
 */
public class TabManagerActivity extends SherlockFragmentActivity {

    /**
     * instance and tabController are both set to this in onCreate, and cleared together in
     * onDestroy only if they still point here.
     */
    public static TabManagerActivity instance;
    public static TabManagerActivity tabController;
    /**
     * dragLayout is the same SearchBox object as searchView, and both are nulled together.
     */
    public static SearchBox dragLayout;
    public static SearchBox searchView;
    /**
     * SearchBox reads this on each event, so while it is null the box only edits its own text.
     */
    public static CategoryListFragment categoryFragment;

    Context context;
    /**
     * The handler is created on the thread that constructs the activity, the main thread, so its
     * posts run on the UI thread.
     */
    Handler uiHandler = new Handler();
    TabManagerHandler menuHandler;
    /**
     * isActive is true only between onResume and onPause.
     */
    boolean isActive;
    LocalActivityManager localActivityManager;
    TabHost tabHost;
    View firstTabView;
    View secondTabView;
    View thirdTabView;
    View fourthTabView;
    View fifthTabView;

    /**
     * Each receiver holds this activity. All four are registered in onCreate and must be
     * unregistered in onDestroy, or the process-wide local broadcast manager keeps them alive.
     */
    private final BroadcastReceiver cacheClearReceiver = new CacheClearReceiver(this);
    private final BroadcastReceiver cacheRefreshReceiver = new CacheRefreshReceiver(this);
    private final BroadcastReceiver menuRefreshReceiver = new MenuRefreshReceiver(this);
    private final BroadcastReceiver invalidateMenuReceiver = new InvalidateMenuReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        tabController = this;
        context = this;
        menuHandler = new TabManagerHandler(this);
        EudicApplication.applyOrientation(this);
        EudicApplication.obtainActivityHelper(this);
        setContentView(R.layout.tab_manager);

        searchView = new SearchBox(this);
        dragLayout = searchView;
        getSupportActionBar().setCustomView(searchView);

        // In single mode only one embedded activity is resumed at a time. dispatchCreate hands it
        // the saved state.
        localActivityManager = new LocalActivityManager(this, true);
        localActivityManager.dispatchCreate(savedInstanceState);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup with the manager is needed before the intent-based fourth tab can be added.
        tabHost.setup(localActivityManager);
        // Tags run from "1" to "5", and the tab change code below relies on "2" being the
        // categories tab.
        firstTabView = addTab(tabHost.newTabSpec("1").setContent(new TabLayoutFactory(R.layout.feature_activity)),
                R.string.first_tab_title);
        secondTabView = addTab(tabHost.newTabSpec("2").setContent(new TabLayoutFactory(R.layout.category_list_activity)),
                R.string.second_tab_title);
        thirdTabView = addTab(tabHost.newTabSpec("3").setContent(new TabLayoutFactory(R.layout.channel_cache_list_activity)),
                R.string.third_tab_title);
        fourthTabView = addTab(tabHost.newTabSpec("4").setContent(new Intent(this, StudyListActivity.class)),
                R.string.fourth_tab_title);
        fifthTabView = addTab(tabHost.newTabSpec("5").setContent(new TabLayoutFactory(R.layout.setting_list)),
                R.string.fifth_tab_title);
        // A click listener set on an indicator replaces the one the tab widget installed, so these
        // listeners are given the tab host. The first tab keeps the default switching.
        secondTabView.setOnClickListener(new TabOneClickListener(this, tabHost));
        thirdTabView.setOnClickListener(new TabTwoClickListener(this, tabHost));
        fourthTabView.setOnClickListener(new TabThreeClickListener(this, tabHost));
        fifthTabView.setOnClickListener(new TabFourClickListener(this, tabHost));
        final TabChangeListener tabChangeListener = new TabChangeListener(this);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Color 0 is fully transparent, which clears any highlight on every indicator
                // before the new tab's state is applied.
                for (View v : new View[]{firstTabView, secondTabView, thirdTabView, fourthTabView, fifthTabView}) {
                    v.setBackgroundColor(0);
                }
                // Only the categories tab shows the search box in place of the title.
                getSupportActionBar().setDisplayShowCustomEnabled("2".equals(tabId));
                getSupportActionBar().setDisplayShowTitleEnabled(!"2".equals(tabId));
                tabChangeListener.onTabChanged(tabId);
            }
        });
        // The first tab became current while the tabs were being added, before any listener
        // existed, so its change is delivered by hand.
        tabChangeListener.onTabChanged("1");
        // A launch from the download notification may switch straight to the offline tab.
        openRequestedTab(getIntent());

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.registerReceiver(cacheClearReceiver, new IntentFilter("com.altatro.cache_clear"));
        broadcasts.registerReceiver(cacheRefreshReceiver, new IntentFilter("com.altatro.download_article_finish"));
        broadcasts.registerReceiver(menuRefreshReceiver, new IntentFilter("com.altatro.subscribe_change"));
        broadcasts.registerReceiver(invalidateMenuReceiver, new IntentFilter("com.altatro.sync_featrue_finish"));

        // The home page and categories are synced on start; a first start without them and
        // without a network goes to the network error screen.
        MediaTaskManager.getInstance(this).syncAll(new SilentRetryCallback(this));
        new CacheCleaner(this).checkForUpdate();
    }

    private View addTab(TabHost.TabSpec tab, int title) {
        TextView indicator = new TextView(this);
        indicator.setText(title);
        indicator.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, so the tab height varies with screen density.
        indicator.setPadding(0, 24, 0, 24);
        tabHost.addTab(tab.setIndicator(indicator));
        return indicator;
    }

    /** A tab showing a screen's layout, whose fragment joins this activity. */
    private final class TabLayoutFactory implements TabHost.TabContentFactory {
        private final int layout;

        TabLayoutFactory(int layout) {
            this.layout = layout;
        }

        @Override
        public View createTabContent(String tag) {
            // The layout is inflated without a parent, and the tab host attaches it.
            return getLayoutInflater().inflate(layout, null);
        }
    }

    /** The download notification opens the offline channels. */
    private void openRequestedTab(Intent intent) {
        if ("open_local_channel".equals(intent.getStringExtra("action"))) {
            // Index 2 is the third tab, the channel_cache_list_activity layout.
            tabHost.setCurrentTab(2);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an instance already exists, a new intent arrives here rather than in onCreate, so
        // the same tab check runs again.
        openRequestedTab(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        localActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // The embedded activity is told whether this one is finishing, so it can tell a final
        // pause from a temporary one.
        localActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        localActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.unregisterReceiver(cacheClearReceiver);
        broadcasts.unregisterReceiver(cacheRefreshReceiver);
        broadcasts.unregisterReceiver(menuRefreshReceiver);
        broadcasts.unregisterReceiver(invalidateMenuReceiver);
        localActivityManager.dispatchDestroy(isFinishing());
        // A newer instance may already have replaced the statics, so only this instance's own
        // references are cleared.
        if (instance == this) {
            instance = null;
            tabController = null;
            searchView = null;
            dragLayout = null;
        }
        super.onDestroy();
    }

    /** The pages resize to the new width. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity handles itself. The broadcast reaches
        // listeners in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.altatro.tabhost_orientation_update"));
    }

    /** Back leaves the app in the background, as the tabs' own Back does. */
    @Override
    public void onBackPressed() {
        // An open category search takes Back first. Otherwise the task moves to the background and
        // this activity is not finished, so the tabs keep their state.
        if (CategoryListFragment.contentShown) {
            closeViewByTouchOutSide();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While syncing the item (another id, so no view state crosses over) shows a spinner.
        boolean running = MediaTaskManager.getInstance(this).running;
        MenuItem item = menu.add(0, running ? 2 : 1, 0, R.string.refresh);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (running) {
            // The spinner has no click handler, so a second refresh cannot be started from the
            // menu while a sync runs.
            item.setActionView(new ProgressBar(this));
        } else {
            ImageView refresh = new ImageView(this);
            refresh.setImageResource(R.drawable.ic_action_refresh);
            // The action view receives the tap itself, so it goes to RefreshClickListener rather
            // than to onOptionsItemSelected.
            refresh.setOnClickListener(new RefreshClickListener(this));
            item.setActionView(refresh);
        }
        return true;
    }

    /** The refresh button: syncs again and reports how it went. */
    public void refresh() {
        // This activity is passed as the context the callback reports to.
        syncChannels(this);
    }

    void syncChannels(Context context) {
        MediaTaskManager.getInstance(this).syncAll(new CacheClearCallback(this, context));
        // Rebuilding the menu makes onCreateOptionsMenu read running again and pick the button or
        // the spinner.
        supportInvalidateOptionsMenu();
    }

    /** After a sync: the offline list reads the provider again (the others observe it). */
    void refreshTabs() {
        refreshCache();
    }

    /** The offline channels tab reads the downloads again. */
    void refreshCache() {
        com.altatro.ting.ui.fragment.ChannelCacheListFragment list = (com.altatro.ting.ui.fragment.ChannelCacheListFragment)
                getSupportFragmentManager().findFragmentById(R.id.channel_cache_list_fragment);
        if (list != null) {
            list.loadChannels();
        }
    }

    /** The first sync failed with nothing stored: the network error screen retries it. */
    void onTaskFailed() {
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(new Intent(this, NetWorkErrorActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // RESULT_OK means the retry worked and the tabs reload. Any other result, including
            // Back's cancel, closes the main screen.
            if (resultCode == RESULT_OK) {
                refreshTabs();
            } else {
                finish();
            }
        }
    }

    /** Closes the channel search. */
    public void closeViewByTouchOutSide() {
        // Delegates to the static search box shown in the action bar.
        searchView.closeViewByTouchOutSide();
    }

    /**
     * The channel search box: focusing it opens the search panel of the categories tab, typing
     * searches, closing clears it.
     */
    public static class SearchBox extends EditText implements TextWatcher, View.OnFocusChangeListener {

        public SearchBox(Context context) {
            super(context);
            setSingleLine(true);
            setHint(R.string.search_hint);
            addTextChangedListener(this);
            setOnFocusChangeListener(this);
        }

        /**
         * The static field is read on every call, so each use checks it for null.
         */
        private WebEventListener listener() {
            return categoryFragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus notifies the fragment; losing focus does nothing.
            if (hasFocus && listener() != null) {
                listener().onError();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener() == null) {
                return;
            }
            // Each edit passes the full current text. Clearing the box by hand sends onUrlStop
            // with an empty string.
            if (s.length() > 0) {
                listener().onUrlStart(s.toString());
            } else {
                listener().onUrlStop("");
            }
        }

        public void closeViewByTouchOutSide() {
            // The watcher is detached while the text is cleared, so this clear sends no onUrlStop,
            // and the fragment gets onLoadStop instead.
            removeTextChangedListener(this);
            setText("");
            addTextChangedListener(this);
            clearFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), 0);
            if (listener() != null) {
                listener().onLoadStop();
            }
        }
    }
}
