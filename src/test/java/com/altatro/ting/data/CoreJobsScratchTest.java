package com.altatro.ting.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.AppConfig;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.provider.LogInfoContract;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.CacheCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

// scratch: runs the core jobs and prints what they left (removed before the report)
@RunWith(RobolectricTestRunner.class)
public class CoreJobsScratchTest {
    static void p(Object o) { System.out.println("JOB " + o); }
    static int count(ContentResolver r, android.net.Uri u, String sel) { Cursor c = r.query(u, null, sel, null, null); int n = c == null ? -1 : c.getCount(); if (c != null) c.close(); return n; }

    @Test
    public void jobs() throws Exception {
        stubserver.StubServer.start();
        EudicApplication app = (EudicApplication) RuntimeEnvironment.getApplication();
        ContentResolver r = app.getContentResolver();
        FrdicApiClient c = FrdicApiClient.getInstance();
        p("home " + c.fetchMediaHomepage());
        p("cats " + c.fetchCategories("en") + " " + MediaProviderHelper.getAllCategories(r).size());
        p("chanlist " + c.fetchChannelList("stories") + " " + count(r, ChannelContract.CONTENT_URI, "cateid='stories'"));
        p("pages " + c.fetchMediaList("daily", 0, false) + " " + MediaProviderHelper.getChannelArticleCount(r, "daily")
          + " page1 " + c.fetchMediaList("daily", 1, false));
        p("info " + c.fetchMediaInfo("fables-001", false) + " " + MediaProviderHelper.getArticle(r, "fables-001"));
        p("sentence " + c.fetchMediaSentence("daily-001") + " " + MediaProviderHelper.getTranslation(r, "daily-001").lrc.substring(0, 60));
        p("sentence again " + c.fetchMediaSentence("daily-001") + " " + count(r, com.altatro.ting.provider.MediaSentenceContract.CONTENT_URI, null));
        c.downloadArticle("daily-001", new AtomicBoolean(true));
        FrdicApiClient.downloadMp3("daily-001");
        p("zip " + ArticleFileUtil.hasArticleZip("daily-001") + " " + new File(ArticleFileUtil.articleZipPath("daily-001")).length()
          + " mp3 " + ArticleFileUtil.hasMp3("daily-001") + " " + ArticleFileUtil.mp3Path("daily-001"));
        c.downloadCommonResources();
        p("common " + new File(ArticleFileUtil.getCommonZipPath()).length() + " " + java.util.Arrays.toString(new File(ArticleFileUtil.mediaPath).list()));
        for (int i = 0; i < 11; i++) {
            ContentValues v = new ContentValues();
            v.put("log_body", String.format(AppConfig.playJsonTemplate, "daily-001", 10, 20, "2014-05-02"));
            r.insert(LogInfoContract.CONTENT_URI, v);
        }
        app.syncSubscriptionsIfNeeded();
        for (int i = 0; i < 100 && count(r, LogInfoContract.CONTENT_URI, null) > 0; i++) Thread.sleep(100);
        p("logs left " + count(r, LogInfoContract.CONTENT_URI, null));
        p("version " + c.checkVersion());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new CacheCleaner(a).checkForUpdateWithDialog();
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        p("dialog " + (ShadowAlertDialog.getLatestAlertDialog() == null ? null : org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
