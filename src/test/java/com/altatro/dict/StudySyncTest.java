/*
 * Tests the study-list sync against the stub server for three cases: a logged-in round trip, a
 * logged-out sync and a sync with a rejected token. They also check that a native setting outlives
 * dealloc and that speech plays the server's audio. setUp runs before each test and puts the
 * native customize database and the login name back to an empty, logged-out state, so no test
 * depends on another's study list or account.
 */
package com.altatro.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.altatro.dict.util.JniApi;
import com.altatro.dict.util.SpeechUtil;
import com.altatro.ting.R;
import com.altatro.ting.data.AccountApi;
import com.altatro.ting.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Study-list sync and speech against the stub server, and the native settings store. */
@RunWith(RobolectricTestRunner.class)
public class StudySyncTest {

    @Before
    public void setUp() {
        // Storage is marked mounted before anything touches the file system, since the native
        // store and the speech temp file live on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer.start();
        // Wipes the local study list the previous test may have left in the native database.
        JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
        // An empty user name is the logged-out state the sync code checks for.
        JniApi.setAppSetting("tool_auth_UserName", "");
    }

    /**
     * Builds an index entry that carries only its word, which is all the study-list calls below
     * need.
     */
    private static DBIndex word(String w) {
        DBIndex idx = new DBIndex();
        idx.word = w;
        return idx;
    }

    @Test
    public void syncRoundTripMergesWithTheServer() throws Exception {
        // A unique name from nanoTime keeps repeated runs from clashing on the stub server; the
        // successful sync after it shows that registering leaves the account logged in.
        assertEquals(1, new AccountApi(RuntimeEnvironment.getApplication()).register("sync" + System.nanoTime(), "secret"));
        CustomizeManager.addToStudyList(word("harbour"));
        assertEquals(R.string.syncSucceeded, CustomizeManager.syncWithServer());
        assertFalse(CustomizeManager.getLastSyncTime().isEmpty());
        // With no local change since the last sync, a second sync reports nothing to do instead of
        // succeeding again.
        assertEquals(R.string.nothingToSync, CustomizeManager.syncWithServer());

        // A fresh local list with one new word gets the synced word back from the server.
        JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
        // After the wipe, only lantern is local, so harbour can come back only from the server's
        // copy.
        CustomizeManager.addToStudyList(word("lantern"));
        assertEquals(R.string.syncSucceeded, CustomizeManager.syncWithServer());
        // Rating 1 on harbour is the value the merge is expected to give a word taken from the
        // server.
        assertEquals(1, CustomizeManager.getStudyRating(word("harbour")).rating);
        assertNotNull(CustomizeManager.getStudyRating(word("lantern")));
    }

    @Test
    public void loggedOutSyncGoesToLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomizeManager.getInstance().syncAndShow(activity);
        // A logged-out sync from a screen starts LoginActivity and shows the login-required toast.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.loginRequired), ShadowToast.getTextOfLatestToast());
        // The plain sync call gives its own notLoggedIn result instead of starting a screen.
        assertEquals(R.string.notLoggedIn, CustomizeManager.syncWithServer());
    }

    @Test
    public void rejectedTokenClearsTheLogin() {
        // A user name, id and forged token are stored directly, so the client thinks it is logged
        // in while the server has no such session.
        JniApi.setAppSetting("tool_auth_UserName", "nobody");
        JniApi.setAppSetting("tool_auth_UserId", "424242");
        JniApi.setAppSetting("tool_auth_AccessToken", "forged");
        CustomizeManager.addToStudyList(word("anchor"));
        assertEquals(R.string.authorizationExpired, CustomizeManager.syncWithServer());
        // The rejection clears the stored name and token, so the next sync sees a logged-out user.
        assertEquals("", JniApi.getAppSetting("tool_auth_UserName"));
        assertEquals("", JniApi.getAppSetting("tool_auth_AccessToken"));
    }

    @Test
    public void settingSurvivesReinit() {
        JniApi.setAppSetting("tool_auth_profile_nickname", "Ann\tLee");
        // Tearing down the native state forces the next read to come back from the settings file.
        JniApi.dealloc();
        // The tab inside the value must survive the write and reread unchanged.
        assertEquals("Ann\tLee", JniApi.getAppSetting("tool_auth_profile_nickname"));
        assertTrue(new File(JniApi.appcontext.getFilesDir(), "library/settings.txt").exists());
    }

    @Test
    public void speechPlaysTheServersAudio() throws Exception {
        // Every source reports a 1000 ms duration, so the shadow players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Copy-on-write because the create listener may add players from another thread while this
        // thread reads the list.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        new SpeechUtil(RuntimeEnvironment.getApplication()).tryRead("good morning", false);
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds, running main-looper work
        // until the first player has started.
        for (int i = 0; i < 100 && (players.isEmpty() || players.get(0).getState() != ShadowMediaPlayer.State.STARTED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The stub server's audio file, read from the working directory, is the reference size.
        byte[] tone = Files.readAllBytes(new File("stubs/server/data/tts.mp3").toPath());
        // The played temp file must be exactly twice the tone's length.
        assertEquals(2 * tone.length, new File(SpeechPlayer.tempFilePath).length());
    }
}
