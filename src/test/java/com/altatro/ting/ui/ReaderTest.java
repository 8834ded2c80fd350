/*
 * Opens ReaderActivity under Robolectric against the stub server and checks playback, the
 * highlight that follows it, next-article navigation, word lookup, saving sentences, the purchase
 * redirect, translations with their trial count and the sleep timer. setUp fetches the homepage
 * and the daily channel's list and gives three article mp3 paths a 4-second media info. open
 * builds the reader from an intent with articleId and auto. waitFor polls the main looper until a
 * condition holds. pageLoaded stands in for the page finishing and its script reporting four
 * sentence times. Tests read the activity's fields directly, such as playState, currentWord and
 * article.
 */
package com.altatro.ting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.bossturban.webviewmarker.TextSelectionSupport;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.AccountApi;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.provider.LogInfoContract;
import com.altatro.ting.util.ArticleFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The reader, opened as the app opens it (an intent with articleId and auto), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        stubserver.StubServer.start();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EudicProvider.class, context.getPackageName());
        FrdicApiClient.getInstance().fetchMediaHomepage();
        // the channel's article list, as its list screen loads it: the reader's next article comes from it
        FrdicApiClient.getInstance().fetchMediaList("daily", 0, false);
        for (String id : new String[]{"daily-001", "daily-002", "classics-001"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ArticleFileUtil.mp3Path(id)),
                    new ShadowMediaPlayer.MediaInfo(4000, 0));
        }
    }

    /**
     * setup runs the whole create-to-resume sequence, so the reader starts loading the article
     * before this returns.
     */
    private ActivityController<ReaderActivity> open(String articleId) {
        Intent intent = new Intent(context, ReaderActivity.class).putExtra("auto", true).putExtra("articleId", articleId);
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds (background tasks and the stub server run meanwhile). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 300 rounds of 20 ms sleeps give about six seconds before the AssertionError names what
        // was awaited; idling first in each round runs whatever background work has posted to the
        // main thread.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The article's page shown and loaded: the page's script reports its sentence times. */
    private static void pageLoaded(final ReaderActivity reader) throws Exception {
        waitFor("the article page", () -> shadowOf(reader.webView).getLastLoadDataWithBaseURL() != null);
        // The loaded HTML must reference android.selection.js.
        assertTrue(shadowOf(reader.webView).getLastLoadDataWithBaseURL().data.contains("android.selection.js"));
        // No real page loads, so onPageFinished is called by hand with a file URL. Then the bridge
        // registered as timeRangeHander receives four start times one second apart, one per
        // sentence: 0, 1, 2 and 3 s.
        shadowOf(reader.webView).getWebViewClient().onPageFinished(reader.webView, "file:///index.html");
        ((ReaderActivity.TimeRangeHandler) shadowOf(reader.webView).getJavascriptInterface("timeRangeHander"))
                .fetchTimeRanges("00:00:00.000,00:00:01.000,00:00:02.000,00:00:03.000");
    }

    @Test
    public void opensAndPlaysAnArticleWithTheHighlightFollowing() throws Exception {
        ActivityController<ReaderActivity> controller = open("daily-001");
        final ReaderActivity reader = controller.get();
        pageLoaded(reader);
        // playState 2 is the playing state; the pause click below expects 1.
        waitFor("playing", () -> reader.playState == 2);
        assertTrue(ArticleFileUtil.hasMp3("daily-001"));
        assertTrue(ReaderActivity.mediaPlayer.isPlaying());
        assertEquals("Rain Returns to the City", reader.article.title);

        // idleFor advances the looper clock by 2300 ms, past the 00:00:02.000 start and short of
        // 00:00:03.000, so the highlight should sit on the third sentence.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        waitFor("the highlight of the third sentence", () -> "00:00:02.000".equals(reader.currentWord));
        assertTrue(shadowOf(reader.webView).getLastLoadedUrl(), shadowOf(reader.webView).getLastLoadedUrl()
                .contains("CIKUReader.highlight('00:00:02.000')"));
        // The 4000 ms duration given in setUp shows as 00:04.
        assertEquals("00:04", reader.totalTimeView.getText().toString());

        // Tapping play while playing pauses, so playState drops to 1.
        reader.findViewById(com.altatro.ting.R.id.playButtonId).performClick();
        assertEquals(1, reader.playState);
        // Seeking to 3100 ms picks the last start time not after it, 00:00:03.000, even with the
        // player paused.
        reader.seekToProgress(3100);
        assertEquals("00:00:03.000", reader.currentWord);

        // Tearing the reader down writes a listening log row whose body names the article id in
        // quotes.
        controller.pause().stop().destroy();
        Cursor logs = context.getContentResolver().query(LogInfoContract.CONTENT_URI, null, null, null, null);
        assertTrue(logs.moveToFirst());
        assertTrue(logs.getString(logs.getColumnIndex("log_body")).contains("'id':'daily-001'"));
        logs.close();
    }

    @Test
    public void nextArticleButtonOpensTheChannelsNextArticle() throws Exception {
        final ReaderActivity reader = open("daily-001").get();
        pageLoaded(reader);
        reader.findViewById(com.altatro.ting.R.id.nextArticleButton).performClick();
        // articleUuid changes first and the article object for daily-002 arrives later, so each is
        // waited for separately.
        waitFor("the next article", () -> "daily-002".equals(reader.articleUuid));
        waitFor("the next article's page", () -> reader.article != null && "daily-002".equals(reader.article.uuid));
        assertEquals("daily-002", reader.articleId);
    }

    @Test
    public void selectedWordIsLookedUpInTheDictionaryThenOnlineAndSpoken() throws Exception {
        final ReaderActivity reader = open("daily-001").get();
        // The JavaScript interface named TextSelection is called directly; selectionChanged stands
        // in for the user selecting a word in the page.
        TextSelectionSupport.Bridge selection = (TextSelectionSupport.Bridge) shadowOf(reader.webView).getJavascriptInterface("TextSelection");
        // a word in the bundled word list: its explanation and phonetic
        selection.selectionChanged("expected", "");
        // The explanation is checked only for the characters it must contain; the status line then
        // holds the word's phonetic and the translation line the word itself.
        waitFor("the explanation", () -> reader.wordLabel.getText().toString().contains("\u9884\u671f"));
        assertEquals("\u026ak\u02c8spekt\u026ad", reader.statusText.getText().toString());
        assertEquals("expected", reader.translationText.getText().toString());

        // a word not in it goes to the online translation
        selection.selectionChanged("rain", "");
        waitFor("the translation", () -> "\u96e8".equals(reader.wordLabel.getText().toString()));
        assertEquals("rain", reader.translationText.getText().toString());
        // translationShown confirms the online path was taken rather than the word list.
        assertTrue(reader.translationShown);

        // the speak button plays the word's audio from the server
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        reader.findViewById(com.altatro.ting.R.id.wordSpeakButton).performClick();
        waitFor("the word's audio", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void aSentenceIsSavedWithItsSource() throws Exception {
        final ReaderActivity reader = open("daily-001").get();
        pageLoaded(reader);
        shadowOf(reader.webView).getWebViewClient().shouldOverrideUrlLoading(reader.webView,
                "cmd://reader/getOriginTrans?origin=More%20rain%20is%20expected&trans=x&timestamp=00:00:03.000");
        AddToFavSentenceActivity save = Robolectric.buildActivity(AddToFavSentenceActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup().get();
        // The source line joins the channel title and the article title with " \n ".
        assertEquals("Daily Headlines \n Rain Returns to the City", ((android.widget.TextView)
                save.findViewById(com.altatro.ting.R.id.source_title)).getText().toString());
    }

    @Test
    public void paidArticleGoesToPurchaseAndCloses() throws Exception {
        final ReaderActivity reader = open("classics-001").get();
        // A paid article makes the reader close itself, start PurchaseActivity and show the
        // purchase_required toast.
        waitFor("the reader to close", reader::isFinishing);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(reader.getString(com.altatro.ting.R.string.purchase_required)));
    }

    @Test
    public void aTapInTheChannelsListOpensThatArticle() throws Exception {
        ArticlesActivity list = Robolectric.buildActivity(ArticlesActivity.class,
                new Intent(context, ArticlesActivity.class).putExtra("channelId", "daily")).setup().get();
        final ListView rows = ((android.support.v4.app.ListFragment) list.getSupportFragmentManager()
                .findFragmentById(com.altatro.ting.R.id.article_list_fragment)).getListView();
        // Header and footer rows are subtracted so only the two article rows of the daily channel
        // count.
        waitFor("the list", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        // The first article row sits right after the headers; the view is null and the id is 0.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());

        final ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        pageLoaded(reader);
        assertEquals(intent.getStringExtra("articleId"), reader.article.uuid);
        // A list tap still downloads the article's zip, even though it does not start playback.
        assertTrue(ArticleFileUtil.hasArticleZip(reader.article.uuid));
        assertFalse(reader.autoPlay); // a list tap opens without playing
        assertEquals(0, reader.playState);
    }

    @Test
    public void translationsCountAgainstTheTrialAndOpenTheSentencePage() throws Exception {
        // register must return 1 before the reader opens, so the sentence page below is served to
        // a signed-in user.
        assertEquals(1, new AccountApi(context).register("trans@example.com", "secret1"));
        FrdicApiClient.getInstance().fetchMediaSentence("daily-001"); // stored when the article was opened before
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final ReaderActivity reader = open("daily-001").get();
        // String.valueOf turns a null URL into "null", so the check does not throw before anything
        // is loaded.
        waitFor("the translations in the page", () -> String.valueOf(shadowOf(reader.webView).getLastLoadedUrl())
                .startsWith("javascript:CIKUReader.showtrans("));
        assertTrue(shadowOf(reader.webView).getLastLoadedUrl().contains("\u516c\u56ed")); // the second sentence translated
        // Opening one article with translations raises the trial count from 0 to 1.
        assertEquals(1, prefs.getInt("key_article_translate_totalcount", 0));

        // a sentence's translation link opens the sentence page the server serves to the signed-in user
        shadowOf(reader.webView).getWebViewClient().shouldOverrideUrlLoading(reader.webView, "cmd://reader/trans?url=daily-001/2");
        Intent trans = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReaderTransActivity.class.getName(), trans.getComponent().getClassName());
        // The URL in the intent is fetched directly first to show the stub server answers it with
        // 200.
        assertEquals(200, ((HttpURLConnection) new URL(trans.getStringExtra("url")).openConnection()).getResponseCode());
        ReaderTransActivity page = Robolectric.buildActivity(ReaderTransActivity.class, trans).setup().get();
        assertEquals(trans.getStringExtra("url"), shadowOf(((com.altatro.ting.ui.view.ExProgressWebView)
                page.findViewById(com.altatro.ting.R.id.webViewId)).getWebView()).getLastLoadedUrl());

        // past the trial's 30 articles, a non-VIP gets no translations
        prefs.edit().putInt("key_article_translate_totalcount", 30).commit();
        final ReaderActivity next = open("daily-002").get();
        waitFor("the article", () -> next.article != null);
        // At the limit the article opens without lrcInfo, and the count stays 30, so a refused
        // translation is not counted.
        assertFalse(ReaderActivity.vipEnabled);
        assertEquals(null, next.lrcInfo);
        assertEquals(30, prefs.getInt("key_article_translate_totalcount", 0));
    }

    @Test
    public void sleepTimerClosesTheReader() throws Exception {
        // key_sleepState 1 is read at start into EudicApplication.sleepState.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_sleepState", 1).commit();
        final ReaderActivity reader = open("daily-001").get();
        assertEquals(1, EudicApplication.sleepState);
        EudicApplication.sleepRemaining = 2; // the last two seconds of the 15 minutes
        waitFor("the reader to close", reader::isFinishing);
        // The default of -1 shows the key was written back as 0 when the timer ran out, not left
        // missing.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("key_sleepState", -1));
    }
}
