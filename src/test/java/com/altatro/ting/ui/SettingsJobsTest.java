/*
 * Checks settings features under Robolectric against StubServer, reading the server's own files
 * under target/stubserver where a result is stored on the server side. The tests cover the
 * landscape row, feedback submission and the update check both when a newer version exists and
 * when none does. They also cover sharing from a web page through the chooser and a record sync
 * that ends after its screen is destroyed. Tests waiting on background work use Await.until. The
 * up-to-date test rewrites the served version file and restores its bytes in finally.
 */
package com.altatro.ting.ui;

import com.altatro.ting.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.R;
import com.altatro.ting.TestEudicApplication;
import com.altatro.ting.ui.view.ExProgressWebView;
import com.altatro.ting.util.CacheCleaner;
import com.altatro.ting.util.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.Properties;

import stubserver.StubServer;

/** The settings screen's rows, feedback to the server and the update check against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The stub server's working folder, resolved against the directory the tests run in; feedback
     * files and data/version.properties are read from it.
     */
    private static final File SERVER = new File(System.getProperty("user.dir"), "target/stubserver");

    @Before
    public void setUp() {
        StubServer.start();
    }


    private static CharSequence message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage();
    }

    @Test
    public void landscapeRowIsWhatTheAppReadsBack() {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        // The row toggles the stored value, so the check holds whatever value it started with.
        boolean before = NetworkUtil.supportsLandscape(settings);
        settings.findViewById(R.id.landscape_layout).performClick();
        assertEquals(!before, NetworkUtil.supportsLandscape(settings));
        assertEquals(!before, ((CheckBox) settings.findViewById(R.id.landscape_checkbox)).isChecked());
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.suggestion_email)).setText("listener@example.online");
        ((EditText) screen.findViewById(R.id.suggestion_detail)).setText("Please keep the speed setting per channel");
        screen.findViewById(R.id.suggestion_submit).performClick();
        // The wait ends only when the latest alert dialog carries the suggestionSent message, the
        // sign that the server accepted the submission.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && screen.getString(R.string.suggestionSent).equals(String.valueOf(message(ShadowAlertDialog.getLatestAlertDialog()))));
        boolean seen = false;
        // Each stored feedback is a properties file with keys q and email; any file matching both
        // counts, so entries left by earlier runs do not matter.
        for (File f : new File(SERVER, "feedback").listFiles()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            }
            seen |= "Please keep the speed setting per channel".equals(p.getProperty("q"))
                    && "listener@example.online".equals(p.getProperty("email"));
        }
        assertTrue(seen);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        SettingListActivity activity = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        new CacheCleaner(activity).checkForUpdateWithDialog();
        // The dialog title ending in 5.3.0 shows the server's newer version was offered.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).endsWith("5.3.0"));
        // Accepting starts the download; the wait ends when a start with the APK MIME type is
        // queued, peeked so it stays for the check below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The file the install intent points to must hold the stub's package body, so the download
        // itself is checked, not just the intent.
        assertEquals("package 5.3.0", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void upToDateShowsNoUpdateDialog() throws Exception {
        File version = new File(SERVER, "data/version.properties");
        byte[] served = Files.readAllBytes(version.toPath());
        try {
            // A served version of 5.2.0 must count as current; the backup in served is written
            // back in finally even if an assertion fails.
            Files.write(version.toPath(), "version=5.2.0\ninfo=-\nfile=ting-5.2.0.apk\n".getBytes(StandardCharsets.UTF_8));
            SettingListActivity activity = Robolectric.buildActivity(SettingListActivity.class).setup().get();
            new CacheCleaner(activity).checkForUpdateWithDialog();
            Await.until(() -> activity.getString(R.string.noUpdateAvailable).equals(ShadowToast.getTextOfLatestToast()));
            AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
            // The latest alert dialog is the progress dialog of the check, now dismissed, so no
            // offer dialog followed it.
            assertTrue(last instanceof android.app.ProgressDialog);
            assertFalse(last.isShowing());
        } finally {
            Files.write(version.toPath(), served);
        }
    }

    @Test
    public void webPageSharesThroughTheChooser() throws Exception {
        String url = "http://www.appsite.example/content/help/qa.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EuWebActivity.class).putExtra(EuWebActivity.EXTRA_URL, url);
        EuWebActivity screen = Robolectric.buildActivity(EuWebActivity.class, intent).setup().get();
        WebView page = ((ExProgressWebView) screen.findViewById(R.id.web_view)).getWebView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        String info = "{\"title\":\"Help\",\"content\":\"Listening tips\",\"url\":\"http://www.appsite.example/tips\"}";
        // The share info is JSON, URL-encoded with + turned into %20 because URLEncoder writes
        // spaces as +. A true return means the client handled the link instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://www.appsite.example/eusharelink?shareinfo=" + URLEncoder.encode(info, "UTF-8").replace("+", "%20")));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its text is the content and
        // the url joined by one space.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Listening tips http://www.appsite.example/tips", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recordSyncFinishingAfterTheScreenIsGoneShowsNothing() throws Exception {
        // A stored user name and id let the sync row start a sync.
        JniApi.setAppSetting("tool_auth_UserName", "nobody");
        JniApi.setAppSetting("tool_auth_UserId", "424242");
        ActivityController<SettingListActivity> settings = Robolectric.buildActivity(SettingListActivity.class).setup();
        settings.get().findViewById(R.id.sync_layout).performClick();
        // the screen turns while the sync runs
        settings.pause().stop().destroy();
        // The test passes if waiting for the application to settle ends without anything failing
        // when the sync finishes with no screen left.
        Await.until(TestEudicApplication::settled);
        // The two settings are blanked so later tests start logged out.
        JniApi.setAppSetting("tool_auth_UserName", "");
        JniApi.setAppSetting("tool_auth_UserId", "");
    }
}
