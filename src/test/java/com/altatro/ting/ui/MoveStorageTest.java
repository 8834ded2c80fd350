/*
 * Drives SwitchLocalStorageActivity under Robolectric to move the library folder to a second
 * storage root, then checks the files, the stored root path and the toast. setUp puts one
 * three-byte mp3 in the default root's library folder and adds a folder in the cache dir to the
 * activity's list of roots. moveToTarget taps that row, confirms the dialog and waits for the
 * progress dialog to close. The rollback test makes the copy fail with a plain file. The last test
 * checks how LocalStorage classifies a large main database whose secondary file was deleted.
 */
package com.altatro.ting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.altatro.dict.AppConstants;
import com.altatro.dict.LocalStorage;
import com.altatro.ting.Await;
import com.altatro.ting.R;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.util.ArticleFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/** The library moves to another storage root with its files, and a failed copy is rolled back. */
@RunWith(RobolectricTestRunner.class)
public class MoveStorageTest {
    private SwitchLocalStorageActivity activity;
    private File library;
    private File target;
    /**
     * The root in use before any move, used to check that a failed move leaves the setting
     * unchanged.
     */
    private String oldRoot;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(SwitchLocalStorageActivity.class).setup().get();
        // defaultPath is the activity's current root; library sits under it, named by the
        // dataDirName string resource.
        oldRoot = activity.defaultPath;
        library = new File(oldRoot, activity.getString(R.string.dataDirName));
        // A nested path makes the move copy folders, not just top-level files; the three bytes
        // give the copy a regular file to be found by.
        File mp3 = new File(library, ".media/.articles_mp3/kept.mp3");
        mp3.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(mp3);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        // a second card, as StorageRootLister would list it
        target = new File(activity.getCacheDir(), "sdcard1");
        target.mkdirs();
        activity.storagePaths.add(target.getPath());
        // The adapter is notified after the list grows so the new row exists when moveToTarget
        // looks it up by position.
        activity.adapter.notifyDataSetChanged();
    }

    private void moveToTarget() throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.storage_list);
        // The target was appended after the roots the activity listed itself, so its index depends
        // on how many there were and is looked up, not assumed.
        int position = activity.storagePaths.indexOf(target.getPath());
        // performItemClick needs a real row view; the position doubles as the id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The move runs off the main thread; it counts as done once progressDialog exists and is
        // no longer showing. The null check stops the wait from ending before the dialog is
        // created.
        Await.until(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
    }

    @Test
    public void libraryMovesWithItsFiles() throws Exception {
        moveToTarget();

        assertEquals(activity.getString(R.string.storageMoveSucceeded), ShadowToast.getTextOfLatestToast());
        // A successful move both creates the copy under the target and removes the original below.
        assertTrue(new File(target, library.getName() + "/.media/.articles_mp3/kept.mp3").isFile());
        assertFalse(new File(library, ".media/.articles_mp3/kept.mp3").exists());
        assertEquals(target.getPath(), AppConstants.MAIN_LOCAL_ROOT_PATH);
        assertEquals(target.getPath(), PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(AppConstants.MAIN_PATH_PREF_KEY, null));
    }

    @Test
    public void movedLibraryKeepsItsDownloadsAfterARestart() throws Exception {
        Robolectric.setupContentProvider(EudicProvider.class, activity.getPackageName());
        ArticleFileUtil.mp3Dir = new File(library, ".media/.articles_mp3").getPath(); // as a start here sets it
        ArticleFileUtil.restoreArticles(activity.getContentResolver()); // the cache repair lists kept.mp3
        moveToTarget();

        // the app's next start opens its provider at the new root
        Robolectric.setupContentProvider(EudicProvider.class, activity.getPackageName());
        // The provider was set up again so it reads from the moved root, and the article is looked
        // up by kept, the base name of the seeded mp3.
        assertNotNull(MediaProviderHelper.getArticle(activity.getContentResolver(), "kept"));
    }

    @Test
    public void failedCopyIsRolledBack() throws Exception {
        // a plain file where the copy needs a folder makes the copy fail part-way
        File blocker = new File(target, library.getName() + "/.media");
        blocker.getParentFile().mkdirs();
        // Closing the stream at once leaves an empty file; only its existence as a file matters.
        new FileOutputStream(blocker).close();

        moveToTarget();

        assertEquals(activity.getString(R.string.storageCopyFailed), ShadowToast.getTextOfLatestToast());
        // Rollback removes the partly copied library folder, together with the blocking file
        // inside it.
        assertFalse(new File(target, library.getName()).exists());
        assertTrue(new File(library, ".media/.articles_mp3/kept.mp3").isFile());
        assertEquals(oldRoot, AppConstants.MAIN_LOCAL_ROOT_PATH);
        // This checks that a failure does not leave the move flag set.
        assertFalse(LocalStorage.isMoving());
    }

    @Test
    public void aFullDictionaryStaysWhenItsSecondFileIsMissing() throws Exception {
        // The static root is pointed at the default root before the library path is derived from
        // it.
        AppConstants.MAIN_LOCAL_ROOT_PATH = oldRoot;
        LocalStorage.setMainLocalLibraryPath(activity);
        File main = new File(LocalStorage.getLibraryPath(), AppConstants.MAIN_DB_FILE_NAME);
        RandomAccessFile full = new RandomAccessFile(main, "rw");
        // 6 << 20 is 6 × 1,048,576 = 6,291,456 bytes, a 6 MiB main database file.
        full.setLength(6 << 20);
        full.close();
        new File(LocalStorage.getLibraryPath(), AppConstants.SECONDARY_DB_FILE_NAME).delete();

        LocalStorage.setMainLocalLibraryPath(activity); // as the next start does
        // The unchanged length shows the second setMainLocalLibraryPath call neither truncated nor
        // replaced the large file.
        assertEquals(6 << 20, main.length());
        assertEquals(LocalStorage.MAIN_DB_NORMAL, LocalStorage.MAIN_DB_TYPE);
    }
}
