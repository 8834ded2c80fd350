package com.altatro.ting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.CustomizeListItem;
import com.altatro.dict.CustomizeManager;
import com.altatro.dict.DBIndex;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.R;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The study list screen and the category screen over the native customize store. */
@RunWith(RobolectricTestRunner.class)
public class StudyListJobsTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JniApi.init(RuntimeEnvironment.getApplication());
        JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private static List<String> shownItems(StudyListActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.studyListView)).getExpandableListAdapter();
        List<String> shown = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.add(((CustomizeListItem) adapter.getChild(g, c)).idx.getTitle());
            }
        }
        return shown;
    }

    @Test
    public void addedWordAndSentenceAreListedAndSearched() {
        DBIndex idx = new DBIndex();
        idx.word = "velvet";
        CustomizeManager.addToStudyList(idx);
        CustomizeManager.addStudySentence("The sea was calm.", "a note", "{}");
        StudyListActivity activity = Robolectric.buildActivity(StudyListActivity.class).setup().get();
        List<String> shown = shownItems(activity);
        assertEquals(2, shown.size());
        assertTrue(shown.contains("velvet") && shown.contains("The sea was calm."));

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("SEA");
        assertEquals("[The sea was calm.]", shownItems(activity).toString());
    }

    @Test
    public void categoryAddedThroughTheDialogIsListed() {
        StudyCategoryListActivity activity = Robolectric.buildActivity(StudyCategoryListActivity.class,
                new Intent().putExtra("isMng", "mng")).setup().get();
        assertEquals(1, activity.listView.getAdapter().getCount());
        activity.showEditDialog(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Travel");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.listView.getAdapter().getCount());
        CategoryItem added = (CategoryItem) activity.listView.getAdapter().getItem(1);
        assertEquals("Travel", added.name);
        assertTrue(JniApi.makeStudyCategoryItemDefault(JniApi.ptr_Customize(), added.id));
        assertTrue(CustomizeManager.getCategories().get(1).isDefault);
    }
}
