/*
 * Drives the account screens under Robolectric against the local stub server and checks the
 * outcome through toasts, dialogs, finishing state and the auth settings held by JniApi. setUp
 * starts the server, registers the content provider and blanks the four auth settings, so each
 * test begins signed out. The submit helper fills and sends the login form in a given mode: 3
 * creates an account and 0 signs in with it. registeredAndLoggedIn chains the two for the tests
 * that need a signed-in user. Because server calls run asynchronously, each test polls with
 * Await.until instead of asserting at once.
 */
package com.altatro.ting.ui;

import com.altatro.ting.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.ui.view.ExProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** Register, log in, refused sign-ins and log out, from the screens that offer them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() {
        // The server must be up before any screen is built, since the screens contact it while
        // they are being set up.
        StubServer.start();
        Robolectric.setupContentProvider(EudicProvider.class, RuntimeEnvironment.getApplication().getPackageName());
        // These four settings hold the signed-in identity; the logout test expects the access
        // token to be back to "" afterwards.
        for (String key : new String[] {"tool_auth_UserName", "tool_auth_Password", "tool_auth_UserId", "tool_auth_AccessToken"}) {
            JniApi.setAppSetting(key, "");
        }
    }

    /**
     * Builds and runs the whole activity lifecycle, fills both fields and clicks the button; the
     * server request goes on in the background, so callers have to wait for the result.
     */
    private static LoginActivity submit(int mode, String name, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("mode", mode);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_account)).setText(name);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    private static String newName() {
        return "reader" + System.nanoTime() + "@example.org";
    }

    private static String registeredAndLoggedIn() throws Exception {
        String name = newName();
        // Registration finishes its screen when it succeeds; the wait at 67 depends on that.
        LoginActivity register = submit(3, name, "secret1");
        Await.until(register::isFinishing);
        // Blanks the stored user name that registration left, so the following sign-in starts from
        // no stored name.
        JniApi.setAppSetting("tool_auth_UserName", "");
        LoginActivity login = submit(0, name, "secret1");
        Await.until(login::isFinishing);
        return name;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String name = newName();
        Await.until(submit(3, name, "secret1")::isFinishing);
        // VIP is switched on at the server only after registration, so the wait at 81 also covers
        // the app reading that flag after sign-in, not only the screen closing.
        StubServer.setVip(name, true);
        JniApi.setAppSetting("tool_auth_UserName", "");
        LoginActivity login = submit(0, name, "secret1");
        Await.until(() -> login.isFinishing() && EudicApplication.isVip());
        assertTrue(EudicApplication.isLoggedIn());
        assertEquals(name, JniApi.getAppSetting("tool_auth_UserName"));
        assertFalse(JniApi.getAppSetting("tool_auth_AccessToken").isEmpty());
        // Registering a name that already exists is refused: the login_rejected toast appears and
        // the screen stays open.
        LoginActivity again = submit(3, name, "secret1");
        Await.until(() -> again.getString(R.string.login_rejected).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String name = newName();
        Await.until(submit(3, name, "secret1")::isFinishing);
        JniApi.setAppSetting("tool_auth_UserName", "");
        LoginActivity login = submit(0, name, "not-the-password");
        // A wrong password shows login_new_account_rejected rather than a separate wrong-password
        // text.
        Await.until(() -> login.getString(R.string.login_new_account_rejected).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(EudicApplication.isLoggedIn());
    }

    @Test
    public void webSignInIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginWebActivity.class).putExtra("mode", 1);
        LoginWebActivity screen = Robolectric.buildActivity(LoginWebActivity.class, intent).setup().get();
        WebView page = (WebView) screen.findViewById(R.id.login_web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("oauth2/authorize"));
        // Robolectric's WebView loads no pages, so the OAuth redirect is sent straight to the
        // page's client as if the browser had followed it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://redirect.example/callback?code=4f1c");
        Await.until(screen::isFinishing);
        assertEquals(screen.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(EudicApplication.isLoggedIn());
    }

    @Test
    public void logOutFromTheProfile() throws Exception {
        registeredAndLoggedIn();
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        TextView status = (TextView) settings.findViewById(R.id.login_status_text);
        assertEquals(settings.getString(R.string.logged_in), status.getText().toString());

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        WebView page = ((ExProgressWebView) profile.findViewById(R.id.profileWebView)).getWebView();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/TingSentence/MediaUserInfo/?userid="));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cmd://user/logout");
        // This confirms the logout dialog; the sign-out itself completes asynchronously, so the
        // test waits at 125.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> !EudicApplication.isLoggedIn());
        assertEquals("", JniApi.getAppSetting("tool_auth_AccessToken"));
        // The settings screen built before the logout updates its status text without being
        // recreated.
        assertEquals(settings.getString(R.string.not_logged_in), status.getText().toString());

        // Once logout is confirmed, the newest dialog is the clear-data prompt, and confirming it
        // closes the profile screen.
        AlertDialog clearData = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(profile.getString(R.string.clearMessage), String.valueOf(shadowOf(clearData).getMessage()));
        clearData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(profile::isFinishing);
    }

    @Test
    public void resetPasswordFromTheLoginScreen() throws Exception {
        String name = newName();
        Await.until(submit(3, name, "secret1")::isFinishing);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_reset_password).performClick();
        // Consumes the intent that the reset link started, so the reset screen is built exactly as
        // the login screen opened it.
        Intent next = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.account_edit)).setText(name);
        reset.findViewById(R.id.send_button).performClick();
        // The server's reply text is shown verbatim in the dialog message.
        Await.until(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .equals("A password reset was sent to " + name));
    }

    @Test
    public void profileCheckInAndAvatarUpload() throws Exception {
        registeredAndLoggedIn();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        WebView page = ((ExProgressWebView) profile.findViewById(R.id.profileWebView)).getWebView();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cmd://userinfo/signInAction");
        // The check-in reply is reported to the page by loading a javascript: URL, which shows up
        // as the last loaded URL.
        Await.until(() -> "javascript:setSignIn()".equals(shadowOf(page).getLastLoadedUrl()));

        // The result goes straight to the profile fragment with request code 3, RESULT_OK and an
        // 8×8 bitmap in the "data" extra, the shape of an image-crop result.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        profile.getSupportFragmentManager().findFragmentById(R.id.user_profile_fragment).onActivityResult(3, Activity.RESULT_OK, cropped);
        Await.until(() -> profile.getString(R.string.avatarUploadSucceeded).equals(ShadowToast.getTextOfLatestToast()));
        // The stub server saves uploads under target/stubserver/avatars/ in the working directory,
        // with the user id as the file name.
        File stored = new File(System.getProperty("user.dir"), "target/stubserver/avatars/" + JniApi.getAppSetting("tool_auth_UserId") + ".jpg");
        assertTrue(stored.length() > 0);
    }
}
