/*
 * Runs the app's start-up screens under Robolectric: the splash and its storage-path alerts, the
 * tab screen, the network-error screen and the home tab's list, pager and refresh.
 * LocalStorage.MAIN_PATH_TYPE is set before each start to choose whether the storage check passes
 * or reports a changed path. Home-list rows are read by asking the adapter for each row view and
 * walking it with texts. Tests run in name order, so the offline test ("f") comes before the
 * others ("l", "p", "r", "s"). It is the only one that starts the stub server partway through,
 * which is how the start with no server is checked.
 */
package com.altatro.ting.ui;

import static com.altatro.ting.Await.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.altatro.dict.LocalStorage;
import com.altatro.ting.R;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.ui.fragment.FeatureFragment;
import com.handmark.pulltorefresh.library.VerticalListScrollViewPullToRefresh;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The start: splash, its storage alerts, the tab screen and its home tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the offline start first: once started, the server stays up
public class MainScreenTest {


    /**
     * Depth-first walk that adds the text of each visible TextView. Visibility is checked only on
     * TextViews, so text inside a hidden container is still collected. Views that are neither
     * TextViews nor groups add nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The list's rows as the adapter makes them (Robolectric lays out no tab content). */
    private static List<String> rows(ListView list) {
        // Passing a null convertView makes the adapter build a new row for every position, so no
        // row's texts are reused for another.
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    @Test
    public void firstStartOfflineShowsTheNetworkErrorScreenUntilRetrySucceeds() {
        Robolectric.setupContentProvider(EudicProvider.class, "com.altatro.ting");
        // The success path type lets the storage check pass, which makes the missing server the
        // only reason the start fails.
        LocalStorage.MAIN_PATH_TYPE = LocalStorage.MAIN_PATH_TYPE_SUCCESS;
        TabManagerActivity tabs = Robolectric.buildActivity(TabManagerActivity.class).setup().get();
        // With no server reachable, the tab screen opens NetWorkErrorActivity for a result, and
        // the test waits for that request.
        await(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
        Intent error = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(NetWorkErrorActivity.class.getName(), error.getComponent().getClassName());

        NetWorkErrorActivity screen = Robolectric.buildActivity(NetWorkErrorActivity.class, error).setup().get();
        screen.retryButton.performClick();
        // While offline, the retry button shows again once the attempt is over and the screen
        // stays open.
        await(() -> screen.retryButton.getVisibility() == View.VISIBLE);
        assertFalse(screen.isFinishing());
        // Once the server is up, a second retry closes the screen with RESULT_OK, which hands
        // control back to the tab screen.
        stubserver.StubServer.start();
        screen.retryButton.performClick();
        await(screen::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void launcherShowsSplashThenTabsWithTheServedHomePage() {
        stubserver.StubServer.start();
        // as on a device, the provider is up before the app's code runs
        Robolectric.setupContentProvider(EudicProvider.class, "com.altatro.ting");
        LocalStorage.MAIN_PATH_TYPE = LocalStorage.MAIN_PATH_TYPE_SUCCESS;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) splash.findViewById(R.id.splash_image);
        assertNotNull(image.getDrawable());

        // Moving the main looper clock on by 1.1 s is enough for the splash to start the tab
        // screen and finish, as the next three asserts check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TabManagerActivity tabs = Robolectric.buildActivity(TabManagerActivity.class, next).setup().get();
        Fragment home = tabs.getSupportFragmentManager().findFragmentById(R.id.feature_fragment);
        assertTrue(home instanceof FeatureFragment);
        final ListView list = ((VerticalListScrollViewPullToRefresh) home.getView().findViewById(R.id.pullRefreshList))
                .getRefreshableView();
        // The list fills only after the server replies, so the test waits for one known channel
        // before reading all the rows.
        await(() -> rows(list).contains("Daily Headlines"));
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.contains("Science Minute"));
        ViewPager pager = (ViewPager) home.getView().getRootView().findViewById(R.id.viewPager);
        // The pager shows one page per article stored in the provider, so both counts must match
        // and must not be zero.
        int featured = MediaProviderHelper.getAllArticles(tabs.getContentResolver()).size();
        assertTrue(featured > 0);
        assertEquals(featured, pager.getAdapter().getCount());

        // a tap on a channel opens its articles; its row's cover comes from the server
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row, new ArrayList<String>()).contains("Daily Headlines")) {
                final ImageView cover = (ImageView) row.findViewById(R.id.icon_image);
                await(() -> cover.getDrawable() != null);
                list.performItemClick(row, i, 0);
            }
        }
        Intent channel = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ArticlesActivity.class.getName(), channel.getComponent().getClassName());
        // The click passes the channel's id, "daily", as the channelId extra.
        assertEquals("daily", channel.getStringExtra("channelId"));
    }

    @Test
    public void refreshShowsTheResultToast() {
        stubserver.StubServer.start();
        Robolectric.setupContentProvider(EudicProvider.class, "com.altatro.ting");
        LocalStorage.MAIN_PATH_TYPE = LocalStorage.MAIN_PATH_TYPE_SUCCESS;
        TabManagerActivity tabs = Robolectric.buildActivity(TabManagerActivity.class).setup().get();
        // The listener is called directly with a null view, so the button's view plays no part in
        // it.
        new RefreshClickListener(tabs).onClick(null); // the refresh item's button
        await(() -> tabs.getString(R.string.task_result_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The study list tab (4) is a screen of its own, which Robolectric's SDK 35 can't start inside
     * another (ActivityThread.startActivityNow asks the package manager for what it doesn't model).
     */
    @Test
    public void switchingTabsShowsEachTabsScreen() {
        stubserver.StubServer.start();
        LocalStorage.MAIN_PATH_TYPE = LocalStorage.MAIN_PATH_TYPE_SUCCESS;
        TabManagerActivity tabs = Robolectric.buildActivity(TabManagerActivity.class).setup().get();
        TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
        // The three arrays run in parallel, one index per tab: i = 0 is tab 4, the setting_list
        // fragment and "Settings", and i = 3 is tab 0, Home. Tab 3 is never selected.
        int[] tabIndexes = {4, 2, 1, 0};
        int[] screens = {R.id.setting_list, R.id.channel_cache_list_fragment, R.id.category_list_fragment, R.id.feature_fragment};
        String[] titles = {"Settings", "Offline", "Categories", "Home"};
        for (int i = 0; i < screens.length; i++) {
            host.setCurrentTab(tabIndexes[i]);
            // Idling the main looper lets the tab switch run its fragment transactions before the
            // lookup at 323.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment screen = tabs.getSupportFragmentManager().findFragmentById(screens[i]);
            assertTrue(titles[i], screen.isAdded());
            // The current tab's content view has to be the fragment's own view, not a copy or a
            // wrapper.
            assertSame(screen.getView(), shadowOf(shadowOf(host).getCurrentTabSpec()).getContentView());
            assertEquals(titles[i], tabs.getSupportActionBar().getTitle());
        }
        // The static category fragment is still added after the switch on to Home.
        assertTrue(TabManagerActivity.categoryFragment.isAdded());
    }

    @Test
    public void pathChangeAlertOkShowsTheExitAlert() {
        // The change path type makes the splash show the path-change alert instead of going on.
        // Its OK button leads to the exit alert, which getLatestDialog picks up as the newest
        // dialog.
        LocalStorage.MAIN_PATH_TYPE = LocalStorage.MAIN_PATH_TYPE_CHANGE;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.path_change_title), shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.splash_alert_title), shadowOf(exit).getTitle().toString());
        assertTrue(exit.isShowing());
    }
}
