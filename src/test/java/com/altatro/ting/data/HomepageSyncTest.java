/*
 * Tests the homepage sync against the stub server through the real provider. The first test starts
 * the full sync the way the app does, waits on a latch for its callback, then checks the
 * categories, home channels, featured flags and an article stored from the served data. The second
 * test edits the served article table, fetches the homepage, makes the stored science channel
 * stale, and checks that the next fetch replaces the stale name; the served file is restored in
 * finally. count runs a query with a selection and closes the cursor.
 */
package com.altatro.ting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.util.MediaTaskManager;
import com.altatro.ting.util.widget.TaskCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The homepage sync, started as the app starts it, fills the real provider from the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomepageSyncTest {

    @Test
    public void syncAllFillsChannelsCategoriesArticlesAndHomeFlags() throws Exception {
        // The stub server must be up before the sync sends its first request.
        stubserver.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // as on a device, the provider is up before the app's code runs
        Robolectric.setupContentProvider(EudicProvider.class, context.getPackageName());
        // The sync reports on another thread, so a latch and a one-slot array carry its result
        // back to the test thread.
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[1];
        MediaTaskManager.getInstance(context).syncAll(new TaskCallback() {
            public void onStart() {
            }

            public void onResult(Object r) {
                result[0] = r;
                done.countDown();
            }
        });
        // Fails instead of hanging if the callback has not come within 60 seconds.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        // The sync hands back Boolean.TRUE on success; anything else, null included, fails here.
        assertEquals(Boolean.TRUE, result[0]);

        ContentResolver resolver = context.getContentResolver();
        assertNotNull(MediaProviderHelper.getCategoryById(resolver, "news", context));
        assertNotNull(MediaProviderHelper.getCategoryById(resolver, "stories", context));
        // the home channels, the paid one among them, and the home articles
        ArrayList<String> home = new ArrayList<String>();
        // getSortedChannels is what lists the home channels, so its ids are collected for the
        // check below.
        for (MediaChannel c : MediaProviderHelper.getSortedChannels(resolver)) {
            home.add(c.channel_id);
        }
        // The list's contents are the failure message, to show which channels did come back.
        assertTrue(home.toString(), home.containsAll(Arrays.asList("daily", "science", "classics")));
        // classics is the paid home channel, and it must show up under the featured route.
        assertEquals(1, count(resolver, ChannelContract.FEATURED_URI, "channel_id=?", "classics"));
        // Each of the four home articles must be in the featured route, so a count below 4 names a
        // missing flag.
        assertEquals(4, count(resolver, ArticleContract.FEATURED_URI,
                "uuid in (?,?,?,?)", "daily-001", "daily-002", "science-001", "classics-001"));
        // The title is the one in the stub server's data, which shows the article row was filled
        // from the served data.
        assertEquals("Rain Returns to the City", MediaProviderHelper.getArticle(resolver, "daily-001").title);
    }

    @Test
    public void changedHomeChannelIsRefreshedOnTheNextSync() throws Exception {
        // the home page lists a channel with none of its articles featured; its stored copy has gone stale
        stubserver.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EudicProvider.class, context.getPackageName());
        // The same served data directory the stub server reads, under the build's target folder.
        Path served = Paths.get(System.getProperty("user.dir"), "target/stubserver/data/articles.tsv");
        String articles = new String(Files.readAllBytes(served), StandardCharsets.UTF_8);
        try {
            // Rewrites the row tagged animals,science so that its next column reads 0 instead of
            // 3; only that one row changes.
            Files.write(served, articles.replace("\tanimals,science\t3\t", "\tanimals,science\t0\t").getBytes(StandardCharsets.UTF_8));
            // The first fetch stores the science channel as the server has it.
            assertTrue(FrdicApiClient.getInstance().fetchMediaHomepage());
            ContentResolver resolver = context.getContentResolver();
            ContentValues stale = new ContentValues();
            stale.put("name", "Old Science Name");
            // Stale here means a changed name and an updatetime one day, 86400000 ms, older than
            // the stored one.
            stale.put("updatetime", MediaProviderHelper.getChannel(resolver, "science").updatetime.getTime() - 86400000L);
            // Exactly one row, the science channel, takes the stale values.
            assertEquals(1, resolver.update(ChannelContract.buildChannelUri("science"), stale, null, null));
            assertTrue(FrdicApiClient.getInstance().fetchMediaHomepage());
            // The server's name replaces the stale one, so the second fetch refreshed this
            // channel.
            assertEquals("Science Minute", MediaProviderHelper.getChannel(resolver, "science").name);
        } finally {
            // Runs even when an assert fails, so later tests see the original served data.
            Files.write(served, articles.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int count(ContentResolver resolver, Uri uri, String selection, String... args) {
        Cursor cursor = resolver.query(uri, null, selection, args, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
