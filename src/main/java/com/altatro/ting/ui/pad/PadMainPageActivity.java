/*
 * Builds the tablet home screen: a ViewPager of three pages kept in step with three action-bar
 * tabs in both directions, and three local-broadcast receivers registered in onCreate and
 * unregistered in onDestroy. Creation starts a full sync with a ReloadCallback, then checks the
 * launching intent for a request to open downloads; onNewIntent runs the same check for later
 * intents. The openDownloads flag is shared by openRequestedPage and the adapter's getItem, so the
 * "my listening" page selects entry 2 whether it already exists or is created afterwards. Menu
 * items use ids 1 to 5, and onOptionsItemSelected dispatches on those same ids.
 */
package com.altatro.ting.ui.pad;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.dict.CustomizeManager;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.ui.BaseActivity;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.ui.SettingListActivity;
import com.altatro.ting.ui.StudyListActivity;
import com.altatro.ting.ui.UserProfileActivity;
import com.altatro.ting.util.MediaTaskManager;

/**
 * The tablet's main screen: a pager of three pages (featured, categories, my listening) with tabs
 * in the action bar, a loading view while the home page syncs, the user in the action bar, and a
 * confirmation before Back quits.
 */
public class PadMainPageActivity extends BaseActivity {

    View loadingView;
    boolean loading;
    ViewPager pager;
    PadPagerAdapter fragmentAdapter;
    private boolean openDownloads;

    private final InvalidateMenuReceiver menuReceiver = new InvalidateMenuReceiver(this);
    private final RefreshReceiver refreshReceiver = new RefreshReceiver(this);
    private final ReloadDataReceiver reloadReceiver = new ReloadDataReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_main);
        loadingView = findViewById(R.id.pad_loading);
        pager = (ViewPager) findViewById(R.id.pad_pager);
        fragmentAdapter = new PadPagerAdapter(getSupportFragmentManager());
        // Every page is within two positions of every other, so once created all three stay alive
        // instead of being destroyed and rebuilt while swiping.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(fragmentAdapter);

        final ActionBar bar = getSupportActionBar();
        // Tabs appear in the action bar only in tab navigation mode, so the mode is set before the
        // tabs are added.
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.TabListener tabs = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // The page listener below selects the tab again, but for a tab that is already
                // selected that only reaches onTabReselected, which is empty, so the two listeners
                // don't call each other in a loop.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        // Tab order must match adapter positions: 0 is featured, 1 is categories (type 0) and 2 is
        // my listening (type 1).
        for (int title : new int[] {R.string.first_tab_title, R.string.second_tab_title, R.string.pad_my_listening}) {
            bar.addTab(bar.newTab().setText(title).setTabListener(tabs));
        }
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bar.setSelectedNavigationItem(position);
            }
        });
        setupUserInfo();

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        IntentFilter login = new IntentFilter("com.altatro.login_success");
        login.addAction("com.altatro.login_out");
        // Login and logout go to menuReceiver; item 3's label and the activity it opens both
        // depend on the login state.
        broadcasts.registerReceiver(menuReceiver, login);
        IntentFilter refresh = new IntentFilter("com.altatro.sync_featrue_finish");
        refresh.addAction("com.altatro.subscribe_update");
        broadcasts.registerReceiver(refreshReceiver, refresh);
        // LocalBroadcastManager delivers only broadcasts sent inside this process; onDestroy
        // removes all three receivers.
        broadcasts.registerReceiver(reloadReceiver, new IntentFilter("com.altatro.cache_clear"));

        // Runs on every creation, including recreation after a configuration change; the refresh
        // menu item runs the same sync but passes false.
        MediaTaskManager.getInstance(this).syncAll(new ReloadCallback(this, true));
        // Only the launching intent is read here; intents arriving while the activity exists come
        // through onNewIntent.
        openRequestedPage(getIntent());
    }

    /** The download notification opens the downloaded channels of "my listening". */
    private void openRequestedPage(Intent intent) {
        // Comparing from the literal makes a missing "action" extra count as no request instead of
        // throwing.
        if ("open_local_channel".equals(intent.getStringExtra("action"))) {
            // Set before moving the pager, so if page 2 is created only now, getItem already
            // starts it on entry 2.
            openDownloads = true;
            pager.setCurrentItem(2);
            // Null while page 2 has not been instantiated; that case is handled by the flag in
            // getItem.
            PadSplitViewFragment page = (PadSplitViewFragment) fragmentAdapter.getFragment(2);
            if (page != null) {
                // Page already exists, so its selection is changed directly and its channel list
                // reloaded.
                page.selectedIndex = 2;
                page.reloadChannels();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openRequestedPage(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, balancing the three registrations in onCreate.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.unregisterReceiver(menuReceiver);
        broadcasts.unregisterReceiver(refreshReceiver);
        broadcasts.unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    /** The signed-in user's name under the title. */
    void setupUserInfo() {
        // While signed out the subtitle is set to null, which clears any name shown before a
        // logout.
        getSupportActionBar().setSubtitle(EudicApplication.isLoggedIn() ? CustomizeManager.getUserDisplayName() : null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1 to 5 match the switch cases in onOptionsItemSelected; search and refresh sit in
        // the action bar when there is room, the rest go to the overflow.
        menu.add(0, 1, 0, R.string.pad_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 2, 0, R.string.refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The label is chosen when the menu is built; item 3's target is decided again at click
        // time.
        menu.add(0, 3, 0, EudicApplication.isLoggedIn() ? R.string.setting_account : R.string.login_title);
        menu.add(0, 4, 0, R.string.study_list_title);
        menu.add(0, 5, 0, R.string.setting_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(this, PadSearchFragmentActivity.class));
                return true;
            case 2:
                MediaTaskManager.getInstance(this).syncAll(new ReloadCallback(this, false));
                return true;
            case 3:
                startActivity(new Intent(this, EudicApplication.isLoggedIn() ? UserProfileActivity.class : LoginActivity.class));
                return true;
            case 4:
                startActivity(new Intent(this, StudyListActivity.class));
                return true;
            case 5:
                startActivity(new Intent(this, SettingListActivity.class));
                return true;
            default:
                // Ids not listed, such as the home button, fall through to the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back leaves only through the dialog's confirm
        // button.
        new AlertDialog.Builder(this).setMessage(R.string.pad_exit_message)
                .setPositiveButton(R.string.dialog_confirm, new ExitAppClickListener(this))
                .setNegativeButton(R.string.dialog_cancel, new NoopClickListener(this)).show();
    }

    /** Keeps its three pages: featured, categories (type 0) and my listening (type 1). */
    final class PadPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds each page as instantiateItem returns it; its length of 3 is also the page count.
         */
        private final Fragment[] pages = new Fragment[3];

        PadPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is featured; positions 1 and 2 become split views whose type is position
            // minus one, so 1 gives type 0 and 2 gives type 1.
            if (position == 0) {
                return new PadFeatureFragment();
            }
            PadSplitViewFragment page = new PadSplitViewFragment();
            Bundle args = new Bundle();
            args.putInt("type", position - 1);
            page.setArguments(args);
            // Covers a download request that came in before page 2 existed.
            if (position == 2 && openDownloads) {
                page.selectedIndex = 2;
            }
            return page;
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // After recreation FragmentPagerAdapter returns fragments restored from the
            // FragmentManager without calling getItem, so recording them here also catches
            // restored pages.
            pages[position] = (Fragment) super.instantiateItem(container, position);
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        Fragment getFragment(int position) {
            // Returns null for a position that has not been instantiated yet.
            return pages[position];
        }
    }
}
