package com.altatro.ting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;

import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.util.ArticleFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** An article of a paid channel is refused with 402 to a user who is not VIP, and leaves the download queue. */
@RunWith(RobolectricTestRunner.class)
public class PaidDownloadTest {

    @Test
    public void paidArchiveIsRefusedAndUnqueued() throws Exception {
        stubserver.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // as on a device, the provider is up before the app's code runs
        Robolectric.setupContentProvider(EudicProvider.class, context.getPackageName());
        ContentResolver resolver = context.getContentResolver();
        FrdicApiClient client = FrdicApiClient.getInstance();
        client.fetchMediaHomepage();
        assertEquals(1, MediaProviderHelper.markArticleForDownload(resolver, "classics-001"));

        try {
            client.downloadArticle("classics-001", new AtomicBoolean(true));
            fail("a paid article was downloaded");
        } catch (Exception e) {
            assertEquals("402", e.getMessage());
        }
        assertEquals(0, MediaProviderHelper.getArticle(resolver, "classics-001").need_download);
        assertFalse(ArticleFileUtil.hasArticleZip("classics-001"));
    }
}
