/*
 * Tests the download service and the screens around its cache. The service is started the way the
 * app starts it, its downloads go against the stub server, and the results are checked in the
 * download queue, the offline channel list, the cache management screen, cache cleaning, data
 * restore and the progress notification. setUp starts the stub server, registers the provider,
 * stores the homepage data and records each local broadcast for download finish and for the
 * no-wifi error. Most tests first turn the wifi-only setting off so the service will download.
 */
package com.altatro.ting.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.altatro.ting.Await;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.ui.CacheManagerListActivity;
import com.altatro.ting.ui.ChannelCacheListActivity;
import com.altatro.ting.ui.DownloadListActivity;
import com.altatro.ting.ui.TabManagerActivity;
import com.altatro.ting.ui.fragment.ChannelCacheListFragment;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.MediaTaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Queued articles are fetched by the download service the app starts, listed while queued, shown
 * among the offline channels afterwards, and a channel's cache can be cleared from that list.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * The test application, kept for its resolver, preferences and shadow.
     */
    private Application app;
    private ContentResolver resolver;
    /**
     * Each received broadcast as "action channelId"; an absent channelId shows as "null".
     */
    private final ArrayList<String> broadcasts = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Every test needs the homepage's channels and articles, so the server is up and the
        // homepage fetched before any test runs.
        stubserver.StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EudicProvider.class, app.getPackageName());
        resolver = app.getContentResolver();
        FrdicApiClient.getInstance().fetchMediaHomepage();
        BroadcastReceiver recorder = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Concatenation turns a missing extra into the text null, which the no-wifi test
                // depends on.
                broadcasts.add(intent.getAction() + " " + intent.getStringExtra("channelId"));
            }
        };
        IntentFilter filter = new IntentFilter("com.altatro.article_audio_download_finish");
        filter.addAction("com.altatro.not_wifi_download_error");
        // The receiver goes to the local broadcast manager, since that is where the service's
        // local broadcasts are delivered.
        LocalBroadcastManager.getInstance(app).registerReceiver(recorder, filter);
    }

    /** Runs the service the way syncAndNotify starts it. */
    private void runStartedService() {
        // Starts the sync as the app does; the shadow records the service intent instead of
        // running it.
        EudicApplication.syncAndNotify(app, 1);
        Intent started = shadowOf(app).getNextStartedService();
        // The service is expected to be started with the SYNC action.
        assertEquals("android.intent.action.SYNC", started.getAction());
        EudicTingSubscribeService service = Robolectric
                .buildService(EudicTingSubscribeService.class, started).create().get();
        // Called directly on the test thread, so every download has finished when it returns.
        service.onHandleIntent(started);
        // Delivers what the service posted to the main looper, such as its broadcasts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void queuedArticleIsListedThenDownloadedToOfflineChannels() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Key_Subscribe_Wifi_Only", false).commit();
        // Exactly one article row is queued for download.
        assertEquals(1, MediaProviderHelper.markArticleForDownload(resolver, "daily-001"));

        ActivityController<DownloadListActivity> downloads = Robolectric
                .buildActivity(DownloadListActivity.class).setup();
        final ListView queue = (ListView) downloads.get().findViewById(android.R.id.list);
        // The list fills from a background load, so the test waits until the adapter exists and
        // holds the one queued row.
        Await.until(() -> queue.getAdapter() != null && queue.getAdapter().getCount() == 1);
        // Binding a fresh row shows the title and channel name taken from the stored article and
        // channel.
        View row = queue.getAdapter().getView(0, null, queue);
        assertEquals("Rain Returns to the City",
                ((TextView) row.findViewById(R.id.articleTitle)).getText().toString());
        assertEquals("Daily Headlines", ((TextView) row.findViewById(R.id.channelName)).getText().toString());

        runStartedService();

        // The article may stay zipped or be unpacked, so either form passes.
        assertTrue(ArticleFileUtil.hasArticleZip("daily-001") || ArticleFileUtil.hasArticle("daily-001"));
        assertTrue(ArticleFileUtil.hasMp3("daily-001"));
        assertEquals(1, MediaProviderHelper.getArticle(resolver, "daily-001").audio_downloaded);
        // The broadcast list is the failure message, to show what did arrive.
        assertTrue(broadcasts.toString(),
                broadcasts.contains("com.altatro.article_audio_download_finish daily"));
        // the queue empties, and the channel is now offline
        Await.until(() -> queue.getAdapter().getCount() == 0);
        // The queue screen is destroyed before the offline screen opens, so both are not live at
        // once.
        downloads.destroy();
        ChannelCacheListFragment offline = openOfflineChannels();
        Await.until(() -> offline.getListAdapter() != null && offline.getListAdapter().getCount() == 1);
        // After the download the daily channel is flagged as having cache.
        assertEquals(1, MediaProviderHelper.getChannel(resolver, "daily").has_cache);
    }

    @Test
    public void clearingAChannelsCacheDeletesItsFiles() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Key_Subscribe_Wifi_Only", false).commit();
        MediaProviderHelper.markArticleForDownload(resolver, "science-001");
        runStartedService();
        assertTrue(ArticleFileUtil.hasMp3("science-001"));

        final ChannelCacheListFragment offline = openOfflineChannels();
        Await.until(() -> offline.getListAdapter() != null && offline.getListAdapter().getCount() == 1);
        offline.onContextItemSelected(contextItem(1, offline.getListView(), 0));

        assertFalse(ArticleFileUtil.hasMp3("science-001"));
        // Clearing resets the article's downloaded flag as well as deleting its files.
        assertEquals(0, MediaProviderHelper.getArticle(resolver, "science-001").downloaded);
        assertEquals(0, MediaProviderHelper.getChannel(resolver, "science").has_cache);
        // The offline list empties once the cleared channel no longer has cache.
        Await.until(() -> offline.getListAdapter() != null && offline.getListAdapter().getCount() == 0);
    }

    @Test
    public void clearingAllCacheFromCacheManagement() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Key_Subscribe_Wifi_Only", false).commit();
        MediaProviderHelper.markArticleForDownload(resolver, "daily-001");
        runStartedService();
        CacheManagerListActivity cache = Robolectric.buildActivity(CacheManagerListActivity.class).setup().get();
        ListView rows = cache.getListView();
        // section 0: header, summary, "clear cache"
        View summary = rows.getAdapter().getView(1, null, rows);
        assertEquals(String.format(cache.getString(R.string.cache_summary_format), 1, 1),
                ((TextView) summary.findViewById(R.id.item_title)).getText().toString());

        // Row 2 is the clear-cache row; clicking it opens a confirm dialog, and its positive
        // button starts the clearing.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Clearing finishes off the test thread, and its toast marks the end.
        Await.until(() -> cache.getString(R.string.cache_cleared).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ArticleFileUtil.hasMp3("daily-001"));
        assertEquals(0, MediaProviderHelper.getArticle(resolver, "daily-001").downloaded);
        assertEquals(0, MediaProviderHelper.getChannel(resolver, "daily").has_cache);
    }

    @Test
    public void downloadsOlderThanTheChosenAgeAreCleaned() throws Exception {
        // Auto clean choice 1 is the first age in the list, 15 days per the comment below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Key_Subscribe_Wifi_Only", false).putInt("key_auto_clean_cache", 1).commit();
        MediaProviderHelper.markArticleForDownload(resolver, "daily-002");
        runStartedService();
        // 15 days is the first choice; this archive is 16 days old
        new File(ArticleFileUtil.articleZipPath("daily-002"))
                .setLastModified(System.currentTimeMillis() - 16L * 24 * 3600 * 1000);

        // the task manager is a process singleton; this test's application must own it
        Field manager = MediaTaskManager.class.getDeclaredField("instance");
        // The private static instance field is cleared so getInstance builds a manager for this
        // test's application.
        manager.setAccessible(true);
        manager.set(null, null);
        // The cleaning runs in the background; the wait below polls the article row.
        MediaTaskManager.getInstance(app).cleanCache();

        // The cleaning is done once the article's downloaded flag is back to 0.
        Await.until(() -> MediaProviderHelper.getArticle(resolver, "daily-002").downloaded == 0);
        assertFalse(ArticleFileUtil.hasArticleZip("daily-002"));
        assertFalse(ArticleFileUtil.hasMp3("daily-002"));
    }

    @Test
    public void wifiOnlyWithoutWifiStopsAndKeepsTheQueue() throws Exception {
        // the wifi-only setting is on by default, and the test device has no wifi
        MediaProviderHelper.markArticleForDownload(resolver, "classics-001");
        // The default wifi-only setting stays on, and the test device has no wifi, so the service
        // stops before downloading.
        runStartedService();

        // The no-wifi broadcast carries no channelId, so it is recorded with null.
        assertTrue(broadcasts.toString(), broadcasts.contains("com.altatro.not_wifi_download_error null"));
        assertFalse(ArticleFileUtil.hasArticleZip("classics-001"));
        // The article stays queued, so it can be downloaded later.
        assertEquals(1, MediaProviderHelper.getArticle(resolver, "classics-001").need_download);
    }

    @Test
    public void restoringDataRebuildsArticlesFromMp3Files() throws Exception {
        // Writes a 3-byte mp3 for lost-001, an article id with no row in the provider.
        File lost = new File(ArticleFileUtil.mp3Path("lost-001"));
        lost.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(lost);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        // The cache screen is where the restore is started.
        CacheManagerListActivity cache = Robolectric.buildActivity(CacheManagerListActivity.class).setup().get();
        ListView rows = cache.getListView();
        // section 1: header, auto clean, "restore data"
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the restart is asked for once the rows are back
        Await.until(() -> "恢复完成，点击重启".equals(String.valueOf(
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // The rebuilt row is put under the restore channel.
        assertEquals(ArticleFileUtil.RESTORE_CHANNEL_ID, MediaProviderHelper.getArticle(resolver, "lost-001").channel_id);
        // The restore channel is also created, under its fixed name.
        assertEquals(ArticleFileUtil.RESTORE_CHANNEL,
                MediaProviderHelper.getChannel(resolver, ArticleFileUtil.RESTORE_CHANNEL_ID).name);
        // the rows come back queued; the service completes them from the file on disk
        assertEquals(1, MediaProviderHelper.getArticle(resolver, "lost-001").need_download);
        // Wifi-only is turned off only now, so the service can complete the restored row.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Key_Subscribe_Wifi_Only", false).commit();
        runStartedService();
        // The service marks the audio downloaded from the file already on disk.
        assertEquals(1, MediaProviderHelper.getArticle(resolver, "lost-001").audio_downloaded);
        // the library outlives the test: leave no cache behind
        MediaProviderHelper.clearChannelDownloads(resolver, ArticleFileUtil.RESTORE_CHANNEL_ID);
    }

    @Test
    public void offlineChannelRowCountsItsCachedArticles() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Key_Subscribe_Wifi_Only", false).commit();
        MediaProviderHelper.markArticleForDownload(resolver, "daily-001");
        runStartedService();

        ChannelCacheListFragment offline = openOfflineChannels();
        Await.until(() -> offline.getListAdapter() != null && offline.getListAdapter().getCount() == 1);
        // Binding the single offline row shows its count of cached articles.
        View row = offline.getListAdapter().getView(0, null, offline.getListView());
        // the channel has two articles, one of them downloaded
        assertEquals(String.format(app.getString(R.string.cached_channel_article_count), 1),
                ((TextView) row.findViewById(R.id.info)).getText().toString());
        // Clears the daily downloads so the cached files do not outlive this test.
        MediaProviderHelper.clearChannelDownloads(resolver, "daily");
    }

    @Test
    public void downloadNotificationShowsProgressThenOpensOfflineChannels() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Key_Subscribe_Wifi_Only", false).commit();
        MediaProviderHelper.markArticleForDownload(resolver, "daily-002");
        // The service is built by hand here, not through runStartedService, so the observer can be
        // registered before it runs.
        EudicApplication.syncAndNotify(app, 1);
        Intent started = shadowOf(app).getNextStartedService();
        final EudicTingSubscribeService service = Robolectric
                .buildService(EudicTingSubscribeService.class, started).create().get();
        // a slow database: marking the finished mp3 takes long enough for the progress thread's poll
        resolver.registerContentObserver(ArticleContract.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Waits at most 50 times 20 ms, about 1 second, while the service's own progress
                // is 100 and the static progress has not reached 100 yet.
                for (int i = 0; i < 50 && service.downloadProgress.get() == 100
                        && EudicTingSubscribeService.progress != 100; i++) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait at once.
                        return;
                    }
                }
            }
        });
        service.onHandleIntent(started);
        ShadowLooper.idleMainLooper();

        // Notification id 889 is the one the service posts for download progress.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(889);
        // Inflating the remote views gives real text views whose content can be read.
        View content = shown.contentView.apply(app, new FrameLayout(app));
        // The final progress shown must be 100%.
        assertEquals("100%", ((TextView) content.findViewById(R.id.notificationPercent)).getText().toString());
        // The title must be the download-complete text.
        assertEquals("离线听力下载完成", ((TextView) content.findViewById(R.id.notificationTitle)).getText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The notification's tap intent is replayed into the tab screen it targets.
        TabManagerActivity tabs = Robolectric.buildActivity(TabManagerActivity.class, tap).setup().get();
        // Tab 2 is the one the tap intent opens, the offline channels per this test's name.
        assertEquals(2, ((TabHost) tabs.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Clears the daily downloads this test made.
        MediaProviderHelper.clearChannelDownloads(resolver, "daily");
    }

    /**
     * Builds the offline channel screen and returns its list fragment.
     */
    private ChannelCacheListFragment openOfflineChannels() {
        ChannelCacheListActivity activity = Robolectric.buildActivity(ChannelCacheListActivity.class)
                .setup().get();
        return (ChannelCacheListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.channel_cache_list_fragment);
    }

    /** The context menu item the list hands over for a long press on a row. */
    private static MenuItem contextItem(final int id, View list, int position) {
        // The menu info carries the row position the fragment reads to find the channel.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list, position, 0);
        // A dynamic proxy stands in for MenuItem: it answers getItemId and getMenuInfo, and every
        // other call gets null.
        return (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(),
                new Class<?>[] { MenuItem.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getItemId")) {
                            return id;
                        }
                        return method.getName().equals("getMenuInfo") ? info : null;
                    }
                });
    }
}
