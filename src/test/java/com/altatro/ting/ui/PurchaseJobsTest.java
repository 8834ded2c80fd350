/*
 * Runs login, the reader and the purchase screens under Robolectric against StubServer, checking
 * that only the server's membership answer unlocks the paid article classics-001. setUp starts the
 * server, registers the content provider, fetches the media homepage and gives the article's mp3
 * path a media info. It also blanks the four stored auth settings and sets VIP status to "0". Each
 * test makes a fresh account through newAccount and opens the article through openArticle. It then
 * steps through the purchase and payment pages with buyAndLeavePaymentPage, or for the SDK channel
 * through PurchaseWebActivity alone.
 */
package com.altatro.ting.ui;

import static com.altatro.ting.Await.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.util.ArticleFileUtil;
import com.xiaomi.gamecenter.sdk.f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A paid article (channel "classics") leads a non-member to the purchase screens; only the server's VIP answer opens it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EudicProvider.class, context.getPackageName());
        FrdicApiClient.getInstance().fetchMediaHomepage();
        // MediaInfo(4000, 0) gives a 4000 ms duration and no preparation delay, so the player can
        // load the path without real audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ArticleFileUtil.mp3Path("classics-001")),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Blanking the stored user name, password, id and token logs out any account an earlier
        // test left behind.
        for (String key : new String[] {"tool_auth_UserName", "tool_auth_Password", "tool_auth_UserId", "tool_auth_AccessToken"}) {
            JniApi.setAppSetting(key, "");
        }
        EudicApplication.setVipStatus("0");
    }


    /**
     * mode goes into the intent's "mode" extra; newAccount uses 3 and then 0. The password is
     * always secret1, and name is returned once the screen finishes, which is how a successful
     * submit shows.
     */
    private static String loggedIn(int mode, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("mode", mode);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_account)).setText(name);
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret1");
        screen.findViewById(R.id.login_button).performClick();
        await(screen::isFinishing);
        return name;
    }

    /** A new account, registered then logged in. */
    private static String newAccount() {
        // System.nanoTime makes each address unique, so registering never collides with an account
        // an earlier test made on the same server.
        String name = loggedIn(3, "buyer" + System.nanoTime() + "@example.org");
        // Clearing the stored user name before the second pass makes it log in from a logged-out
        // state.
        JniApi.setAppSetting("tool_auth_UserName", "");
        return loggedIn(0, name);
    }

    /** Opens the article in the reader as the app does; returns the screen it sent the user to, if any. */
    private Intent openArticle(String id) {
        // Draining the application's started-activity queue first means the intent returned below
        // can only come from this reader.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before are not this article's
        }
        Intent intent = new Intent(context, ReaderActivity.class).putExtra("auto", true).putExtra("articleId", id);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        // The reader either finishes, as when it sends the user to purchase, or loads its page
        // into the WebView; either ends the wait.
        await(() -> reader.isFinishing() || shadowOf(reader.webView).getLastLoadDataWithBaseURL() != null);
        // null means the article opened without sending the user elsewhere.
        return shadowOf(reader).getNextStartedActivity();
    }

    /** From the purchase screen's buy button to the payment page and back; returns the purchase screen. */
    private PurchaseActivity buyAndLeavePaymentPage(Intent purchaseIntent, int expectedResult) {
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, purchaseIntent).setup().get();
        purchase.findViewById(R.id.purchase_button).performClick();
        // The buy button starts PurchaseWebActivity for a result; the same intent is handed back
        // with the result code further down.
        Intent pay = shadowOf(purchase).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseWebActivity.class.getName(), pay.getComponent().getClassName());
        PurchaseWebActivity web = Robolectric.buildActivity(PurchaseWebActivity.class, pay).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        // The payment URL must use the mobile_ting path and carry the payment-method list with its
        // bar encoded as %7C. It must contain no raw space, which would show a value left
        // unencoded.
        assertTrue(url, url.contains("/payment/mobile_ting?") && url.contains("paymethod=alipay%7Cunionpay") && !url.contains(" "));
        // Going back leaves the payment page; its result code then tells whether the server
        // confirmed membership.
        web.onBackPressed();
        await(web::isFinishing);
        assertEquals(expectedResult, shadowOf(web).getResultCode());
        // receiveResult delivers the result to PurchaseActivity as onActivityResult would, and
        // idling the main looper runs the work it posts.
        shadowOf(purchase).receiveResult(pay, expectedResult, null);
        shadowOf(Looper.getMainLooper()).idle();
        return purchase;
    }

    @Test
    public void nonMemberReachesThePurchaseScreenAndTheArticleStaysLocked() {
        newAccount();
        ArticleFileUtil.deleteArticleFiles("classics-001"); // another test's member may have downloaded it
        Intent next = openArticle("classics-001");
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        PurchaseActivity purchase = buyAndLeavePaymentPage(next, Activity.RESULT_CANCELED);
        // A cancelled payment leaves the purchase screen open and the account without VIP status.
        assertFalse(purchase.isFinishing());
        assertFalse(EudicApplication.isVip());
        // A second open still redirects, so nothing was unlocked locally.
        assertEquals(PurchaseActivity.class.getName(), openArticle("classics-001").getComponent().getClassName());
    }

    /** A Xiaomi build: the SDK (set paid by this test) reports a payment, but the server has no membership. */
    @Test
    public void paymentTheServerDoesNotConfirmBuysNothing() {
        newAccount();
        Bundle meta = new Bundle();
        meta.putString("channel", "xiaomi");
        // The "channel" meta-data placed in the package info marks this run as that build;
        // meta.clear() in finally removes it again.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
        // The flag is set back in finally so later tests see no payment.
        f.setPaidForTest(true);
        try {
            PurchaseWebActivity sdk = Robolectric.buildActivity(PurchaseWebActivity.class).setup().get();
            // Built without an intent, the activity finishes by itself once the server checks give
            // up.
            await(sdk::isFinishing);
            // the payment was taken: the server was asked, and asked again 5 s later
            assertTrue(ShadowToast.showedToast(sdk.getString(R.string.purchaseRetrying)));
            // RESULT_CANCELED even after the retry: without the server's membership the reported
            // payment grants nothing.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(sdk).getResultCode());
            assertFalse(EudicApplication.isVip());
        } finally {
            f.setPaidForTest(false);
            meta.clear();
        }
    }

    @Test
    public void memberOfTheServerOpensThePaidArticle() {
        String name = newAccount();
        Intent next = openArticle("classics-001");
        // Membership is granted only after the reader has redirected, so the first open sees a
        // non-member and VIP comes from the later server check.
        StubServer.setVip(name, true);
        PurchaseActivity purchase = buyAndLeavePaymentPage(next, Activity.RESULT_OK);
        assertTrue(purchase.isFinishing());
        assertTrue(EudicApplication.isVip());
        // null: the reader opens the article without starting any other screen.
        assertEquals(null, openArticle("classics-001"));
    }
}
