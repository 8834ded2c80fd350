/*
 * Drives the category, channel, article and history screens through Robolectric. Each test opens
 * an activity, finds its fragment by id, then waits on or asserts the fragment's public fields and
 * the rows in the content provider. setUp starts the stub server and registers the provider before
 * any activity is built, so both the API client's fetches and the helper queries have a backend.
 * Tests on ArticlesActivity first call storeNewsChannels so the channel row for their channelId
 * already exists. Some tests undo what they changed (read marks, an extra article, the static
 * select mode) before they end.
 */
package com.altatro.ting.ui.fragment;

import static com.altatro.ting.Await.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.MoreServedArticles;
import com.altatro.ting.R;
import com.altatro.ting.data.AccountApi;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.ArticleSyncTask;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.ui.ArticlesActivity;
import com.altatro.ting.ui.CategoryListActivity;
import com.altatro.ting.ui.ChannelsActivity;
import com.altatro.ting.ui.FeatureHistoryListActivity;
import com.altatro.ting.ui.ReaderHistoryActivity;
import com.altatro.ting.util.MediaTaskManager;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Browsing categories and channels, search, subscribing, a channel's articles and the histories, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {
    /**
     * Resolver of the Robolectric application, taken after the provider is registered so its
     * queries reach it; tests use it to read and write rows directly, bypassing the UI.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Runs before every test; StubServerTest shows that a second start in the same JVM does
        // nothing, so repeating it per test costs nothing.
        StubServer.start();
        // as on a device, the provider is up before the app's code runs
        Robolectric.setupContentProvider(EudicProvider.class, RuntimeEnvironment.getApplication().getPackageName());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }


    /**
     * Points the caller's intent at the given class (setClass changes it in place), then runs
     * setup(). In Robolectric that takes the activity through create, start and resume to visible,
     * so fragments declared in its layout exist when the test looks them up by id.
     */
    private static <T extends SherlockFragmentActivity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Keeps the list order, so comparing the toString() result with "[Science Minute]" also proves
     * there is exactly one channel.
     */
    private static List<String> channelNames(List<MediaChannel> channels) {
        List<String> names = new ArrayList<String>();
        for (MediaChannel c : channels) {
            names.add(c.name);
        }
        return names;
    }

    /**
     * Stores the categories for language "en" and the channels of category "news" through the API
     * client singleton. Asserting both boolean results makes a failed fetch fail here rather than
     * later, on a missing channel row.
     */
    private void storeNewsChannels() {
        assertTrue(FrdicApiClient.getInstance().fetchCategories("en"));
        assertTrue(FrdicApiClient.getInstance().fetchChannelList("news"));
    }

    @Test
    public void pullToRefreshListsTheServersCategories() {
        CategoryListActivity a = open(CategoryListActivity.class, new Intent().putExtra("isPopView", true));
        final CategoryListFragment f = (CategoryListFragment) a.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment);
        // Calls the pull-to-refresh listener directly instead of simulating a pull gesture; the
        // success toast is the only signal the test waits on to know the refresh finished.
        new PullRefreshListener(f).onRefresh(f.listView);
        await(() -> a.getString(R.string.refresh_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        List<String> names = new ArrayList<String>();
        for (ChannelCategory c : f.categories) {
            names.add(c.name);
        }
        // the two local histories first, then what the server lists
        assertEquals(a.getString(R.string.feature_history_title), names.get(0));
        assertEquals(a.getString(R.string.reader_history_title), names.get(1));
        assertTrue(names.toString(), names.contains("News") && names.contains("Stories"));
        // The refreshable view wraps a plain ListView whose adapter count includes header and
        // footer rows; subtracting both leaves the data rows, which must equal the category count.
        android.widget.ListView list = f.listView.getRefreshableView();
        assertEquals(f.categories.size(), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aCategorysChannelsComeFromTheServer() {
        // Only the categories are stored beforehand; the two channels awaited below come from the
        // fragment's own load after the activity opens.
        assertTrue(FrdicApiClient.getInstance().fetchCategories("en"));
        ChannelsActivity a = open(ChannelsActivity.class, new Intent().putExtra("categoryId", "news"));
        final ChannelListFragment f = (ChannelListFragment) a.getSupportFragmentManager().findFragmentById(R.id.channel_list_fragment);
        await(() -> f.channels.size() == 2);
        assertTrue(channelNames(f.channels).containsAll(java.util.Arrays.asList("Daily Headlines", "Science Minute")));
        assertEquals("News", a.getSupportActionBar().getTitle());

        // refreshItem is a static field on the activity, so it is only set once a ChannelsActivity
        // has built its menu. The click must set isRefreshing at once; the test then waits until
        // both busy and isRefreshing are false again.
        assertNotNull(ChannelsActivity.refreshItem);
        ChannelsActivity.refreshItem.findViewById(com.manuelpeinado.refreshactionitem.R.id.refresh_button).performClick();
        assertTrue(f.isRefreshing);
        await(() -> !f.busy && !f.isRefreshing);
    }

    @Test
    public void searchFindsAndStoresChannels() {
        CategoryListActivity a = open(CategoryListActivity.class, new Intent().putExtra("isPopView", true));
        final CategoryListFragment f = (CategoryListFragment) a.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment);
        // onUrlStart receives the search text. The query "fable" must yield one channel, both
        // shown in the sidebar adapter and written to the provider, as the getChannel check
        // confirms.
        f.onUrlStart("fable");
        await(() -> f.channels.size() == 1);
        assertEquals("Bedtime Fables", f.channels.get(0).name);
        assertEquals(1, f.sidebarAdapter.getCount());
        assertNotNull(MediaProviderHelper.getChannel(resolver, "fables"));

        // A sidebar tap on position 0 must start ArticlesActivity with the found channel's id.
        // getNextStartedActivity returns the intent Robolectric recorded; the activity is not
        // actually launched.
        f.sidebarList.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticlesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fables", next.getStringExtra("channelId"));
    }

    @Test
    public void subscribingAddsTheChannelToTheSubscribedList() {
        // Registering gives this test a real account, so the subscribe request carries credentials
        // the stub server accepts, unlike the refusal test below; register must return 1.
        assertEquals(1, new AccountApi(RuntimeEnvironment.getApplication()).register("lists@example.com", "secret1"));
        storeNewsChannels();
        ArticlesActivity a = open(ArticlesActivity.class, new Intent().putExtra("channelId", "science"));
        final Button subscribe = (Button) a.findViewById(R.id.subscribe_bottom_button);
        assertEquals(a.getString(R.string.subscribe), subscribe.getText().toString());

        // The button turning selected is the wait signal. After it, the label must read subscribed
        // and the provider's subscribed list must hold only this channel.
        subscribe.performClick();
        await(() -> subscribe.isSelected());
        assertEquals(a.getString(R.string.subscribed), subscribe.getText().toString());
        assertEquals("[Science Minute]", channelNames(MediaProviderHelper.getChannelList(resolver)).toString());

        // the server keeps it: a fresh sync of the subscribed list brings it back
        MediaProviderHelper.setChannelSubscribe(resolver, "science", false, false);
        // The local flag has just been cleared, so only the server's subscribed list can restore
        // the row; an empty list here would mean the subscription was never stored remotely.
        FrdicApiClient.getInstance().syncChannels();
        assertEquals("[Science Minute]", channelNames(MediaProviderHelper.getChannelList(resolver)).toString());
    }

    @Test
    public void subscribeToggleReportsAServerRefusal() {
        storeNewsChannels();
        JniApi.setAppSetting("tool_auth_UserName", "nobody@example.com"); // logged in here, unknown to the server
        JniApi.setAppSetting("tool_auth_UserId", "nobody");
        JniApi.setAppSetting("tool_auth_AccessToken", "no-such-token");
        ArticlesActivity a = open(ArticlesActivity.class, new Intent().putExtra("channelId", "daily"));
        final Button subscribe = (Button) a.findViewById(R.id.subscribe_bottom_button);
        subscribe.performClick();
        // Waits on the failure toast only. Afterwards the label must still read subscribe and the
        // stored channel's subscribe field must stay 0, so a refusal leaves no local change.
        await(() -> a.getString(R.string.subscribe_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.subscribe), subscribe.getText().toString());
        assertEquals(0, MediaProviderHelper.getChannel(resolver, "daily").subscribe);
    }

    @Test
    public void aChannelsArticlesLoadIntoTheAnimatedList() {
        storeNewsChannels();
        ArticlesActivity a = open(ArticlesActivity.class, new Intent().putExtra("channelId", "daily"));
        final ArticleListFragment f = (ArticleListFragment) a.getSupportFragmentManager().findFragmentById(R.id.article_list_fragment);
        // Waits for the two articles of channel daily, which the fragment loads itself once the
        // channels are stored.
        await(() -> f.articles.size() == 2);
        // the channel header above the swing-in animated rows
        assertTrue(((android.widget.HeaderViewListAdapter) f.getListView().getAdapter()).getWrappedAdapter() instanceof SwingRightInAnimationAdapter);
        // Picks the index from the first title so the check does not depend on arrival order: if
        // article 0 starts with "Rain" it is checked, otherwise article 1 is.
        assertEquals("Rain Returns to the City", f.articles.get(f.articles.get(0).title.startsWith("Rain") ? 0 : 1).title);

        // a row tap on an article not yet downloaded queues it for download
        MediaArticle first = f.articles.get(0);
        // postArticleMessage stands in for the row tap. The idle() that follows runs whatever it
        // queued on the main looper before the article's need_download flag is read.
        f.articleAdapter.postArticleMessage(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MediaProviderHelper.getArticle(resolver, first.uuid).need_download);

        // the refresh action fetches page 0 again
        shadowOf(a).clickMenuItem(2);
        await(() -> !f.loadingMore);
        assertEquals(2, f.articles.size());
    }

    @Test
    public void batchDownloadStaysBehindTheVipGate() {
        storeNewsChannels();
        ArticlesActivity a = open(ArticlesActivity.class, new Intent().putExtra("channelId", "daily"));
        final ArticleListFragment f = (ArticleListFragment) a.getSupportFragmentManager().findFragmentById(R.id.article_list_fragment);
        await(() -> f.articles.size() == 2);
        // Without a VIP account the batch button only opens a dialog. Its title is checked, and
        // daily-001 keeps need_download at 0, so nothing was queued.
        a.findViewById(R.id.batch_download_button).performClick();
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.vip_required_title), shadowOf(d).getTitle().toString());
        assertEquals(0, MediaProviderHelper.getArticle(resolver, "daily-001").need_download);
    }

    @Test
    public void featuredAndListeningHistories() {
        // The featured history fills itself when opened; the test waits for at least one article
        // rather than a fixed count.
        FeatureHistoryListActivity a = open(FeatureHistoryListActivity.class, new Intent());
        final FeatureHistoryListFragment f = (FeatureHistoryListFragment) a.getSupportFragmentManager().findFragmentById(R.id.feature_history_list_fragment);
        await(() -> f.articles.size() > 0);
        MediaArticle article = f.articles.get(0);
        // each row shows the article's special title, as the server sends it
        android.widget.TextView title = (android.widget.TextView) f.adapter.getView(0, null, f.listView).findViewById(R.id.titleText);
        assertEquals("Bikes get a bridge of their own", title.getText().toString());

        // the reader marks what was heard; the listening history lists it and opens it in the reader
        android.content.ContentValues read = new android.content.ContentValues();
        // Writes art_isread through the provider as the reader would, so the listening history has
        // exactly one read article to list.
        read.put("art_isread", 1);
        resolver.update(com.altatro.ting.provider.ArticleContract.buildArticleUri(article.uuid), read, null, null);
        ReaderHistoryActivity h = open(ReaderHistoryActivity.class, new Intent());
        final ReaderHistoryFragment rf = (ReaderHistoryFragment) h.getSupportFragmentManager().findFragmentById(R.id.reader_history_fragment);
        await(() -> rf.adapter != null && rf.adapter.getCount() == 1);
        // Toggling the listed article must start the reader; the class name is matched by its
        // suffix only.
        rf.onArticleToggle(article);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("ReaderActivity"));

        // Menu item 2 on this screen clears the history; the wait ends only when the adapter
        // reaches zero rows.
        shadowOf(h).clickMenuItem(2); // delete all
        await(() -> rf.adapter.getCount() == 0);
    }

    @Test
    public void featuredHistoryLoadsEveryPage() throws Exception {
        // MoreServedArticles is closed when the block ends, so the extra server articles it brings
        // apply only within this test.
        try (MoreServedArticles more = new MoreServedArticles()) {
            FeatureHistoryListActivity a = open(FeatureHistoryListActivity.class, new Intent());
            final FeatureHistoryListFragment f = (FeatureHistoryListFragment) a.getSupportFragmentManager().findFragmentById(R.id.feature_history_list_fragment);
            final List<String> titles = new ArrayList<String>();
            // reaching the list's footer loads the next page, as scrolling does
            await(() -> {
                // When the adapter has one row more than there are articles, that row is the
                // footer. Binding it with getView starts the next page load, so each evaluation of
                // this lambda advances the list.
                if (f.adapter.getCount() > f.articles.size()) {
                    f.adapter.getView(f.articles.size(), null, f.listView);
                }
                // The titles are rebuilt on each evaluation. The wait ends only when three titles
                // spread across the pages are all loaded.
                titles.clear();
                for (MediaArticle article : f.articles) {
                    titles.add(article.title);
                }
                return titles.containsAll(java.util.Arrays.asList("More 10", "More 39", "Ordering Tea"));
            });
        }
    }

    @Test
    public void anArticleTitleKeepsTheWordTrue() {
        // a channel page brings an article titled "Is it true?" with a translation flag sent as true
        storeNewsChannels();
        // The JSON sends has_translation as the boolean true and buy as false, while the stored
        // fields are integers. The asserts check that these become 1 and 0, and that the words
        // true and false inside the title text stay as they are.
        String json = "[{\"uuid\":\"daily-009\",\"channel_id\":\"daily\",\"title\":\"Is it true? Not false!\","
                + "\"author_id\":\"anna-lee\",\"author_name\":\"Anna Lee\",\"source_copyright\":\"Anna Lee\",\"lang\":\"en\","
                + "\"res_tags\":\"city\",\"bigimg_url\":\"\",\"thumbnail_url\":\"\",\"res_create_time\":\"2014-05-04T07:00:00+0000\","
                + "\"res_update_time\":\"2014-05-04T07:00:00+0000\",\"has_audio\":1,\"has_translation\":true,\"buy\":false}]";
        new ArticleSyncTask(RuntimeEnvironment.getApplication()).parseAndApply(json); // applies its own batch
        MediaArticle stored = MediaProviderHelper.getArticle(resolver, "daily-009");
        assertNotNull(stored);
        assertEquals("Is it true? Not false!", stored.title);
        assertEquals(1, stored.has_translation);
        assertEquals(0, stored.buy);
        // Removes the extra article afterwards, so channel daily's article count stays at 2 for
        // the other tests.
        resolver.delete(ArticleContract.buildArticleUri("daily-009"), null, null);
    }

    @Test
    public void listeningHistoryListsAnArticleWhoseChannelIsMissing() {
        // the user has heard a news article and one opened by id whose channel row was never stored
        storeNewsChannels();
        // Stores page 0 of channel daily, so daily-001 exists and can be marked read.
        assertTrue(FrdicApiClient.getInstance().fetchMediaList("daily", 0, false));
        // Loads one article of channel fables by its id without storing that channel; the null
        // check that follows confirms the channel row is absent.
        assertNotNull(MediaTaskManager.getInstance(RuntimeEnvironment.getApplication()).loadArticleData("fables-001"));
        assertEquals(null, MediaProviderHelper.getChannel(resolver, "fables"));
        ContentValues read = new ContentValues();
        read.put("art_isread", 1);
        resolver.update(ArticleContract.buildArticleUri("daily-001"), read, null, null);
        resolver.update(ArticleContract.buildArticleUri("fables-001"), read, null, null);
        ReaderHistoryActivity h = open(ReaderHistoryActivity.class, new Intent());
        final ReaderHistoryFragment rf = (ReaderHistoryFragment) h.getSupportFragmentManager().findFragmentById(R.id.reader_history_fragment);
        await(() -> rf.adapter != null);
        // Both read articles must be listed, so an article whose channel row is missing is still
        // kept in the history.
        assertEquals(2, rf.adapter.getCount());
        shadowOf(h).clickMenuItem(2); // delete all, leaving the history as it was
        await(() -> rf.adapter.getCount() == 0);
    }

    @Test
    public void longPressDownloadInSelectModeQueuesThePressedArticle() {
        // the user taps the download action, long-presses the first row and picks "download" from its menu
        storeNewsChannels();
        ArticlesActivity a = open(ArticlesActivity.class, new Intent().putExtra("channelId", "daily"));
        final ArticleListFragment f = (ArticleListFragment) a.getSupportFragmentManager().findFragmentById(R.id.article_list_fragment);
        await(() -> f.articles.size() == 2);
        try {
            shadowOf(a).clickMenuItem(3); // select mode drops the channel header, so the first row is position 0
            assertEquals(0, f.getListView().getHeaderViewsCount());
            // Menu item id 1 stands for the download entry. getMenuInfo is overridden because
            // onContextItemSelected takes the pressed position from it, here 0.
            f.onContextItemSelected(new RoboMenuItem(1) {
                @Override
                public ContextMenu.ContextMenuInfo getMenuInfo() {
                    return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
                }
            });
            assertEquals(1, MediaProviderHelper.getArticle(resolver, f.articles.get(0).uuid).need_download);
        } finally {
            // Runs even if an assert fails. selectMode is static and would otherwise carry over
            // into later tests, and the action mode is finished with it.
            f.actionMode.finish();
            ArticleListFragment.selectMode = false;
        }
    }
}
