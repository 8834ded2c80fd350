/*
 * Exercises the study list and study category activities over the native customize store. setUp
 * re-initialises and empties that store and clears the default preferences, so each test starts
 * with no items and default list settings. The add helper files a word through CustomizeManager
 * and returns its index for later lookups. shown renders the expandable list as one string, so a
 * whole grouping is compared in a single assert. The first test moves through type, order, search
 * and removal in sequence, and each step depends on the list left by the one before.
 */
package com.altatro.ting.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.CustomizeListItem;
import com.altatro.dict.CustomizeManager;
import com.altatro.dict.DBIndex;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.R;
import com.altatro.ting.ui.StudyCategoryListActivity;
import com.altatro.ting.ui.StudyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** The study list and study category screens over the native customize store. */
@RunWith(RobolectricTestRunner.class)
public class StudyListTest {

    @Before
    public void setUp() {
        // Marks external storage as mounted before JniApi.init runs on the next line.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JniApi.init(RuntimeEnvironment.getApplication());
        // Empties the customize database, so items added by an earlier test are gone.
        JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private static DBIndex add(String word) {
        DBIndex idx = new DBIndex();
        idx.word = word;
        CustomizeManager.addToStudyList(idx);
        return idx;
    }

    /** The list as shown: "section: item, item | section: item". */
    private static String shown(StudyListFragment fragment) {
        // Advances 600 ms of virtual time on the main looper before reading, so work the fragment
        // scheduled within that delay has run and the adapter is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ExpandableListAdapter adapter = fragment.listView.getExpandableListAdapter();
        StringBuilder s = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are joined by " | " and each group's children follow its colon, separated by
            // ", ". An empty list therefore gives "", which is what the removal step expects.
            s.append(g > 0 ? " | " : "").append(adapter.getGroup(g)).append(":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                s.append(c > 0 ? "," : "").append(" ").append(((CustomizeListItem) adapter.getChild(g, c)).idx.getTitle());
            }
        }
        return s.toString();
    }

    @Test
    public void addedItemsAreListedByTheChosenOrderTypeAndSearch() {
        // velvet is added twice yet is listed once; under the star grouping it sits in the
        // two-star group, while the words and the sentence added once get one star.
        DBIndex velvet = add("velvet");
        add("velvet");
        add("amber");
        CustomizeManager.addStudySentence("The sea was calm.", "a note", "{}");
        ActivityController<StudyListActivity> controller = Robolectric.buildActivity(StudyListActivity.class).setup();
        StudyListActivity activity = controller.get();
        StudyListFragment fragment = (StudyListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.studyListFragment);

        // Sets both the selected position and the chosen label, the label through the listener the
        // selector would call. Position 1 with listTypeSecond groups items by first letter: A, T,
        // V.
        fragment.typeAdapter.setSelectedPosition(1);
        new StudyListSecondSearchListener(fragment).onItemChosen(activity.getString(R.string.listTypeSecond));
        assertEquals("A: amber | T: The sea was calm. | V: velvet", shown(fragment));

        fragment.typeAdapter.setSelectedPosition(2);
        // Position 2 with listTypeThird groups items by star count, highest first.
        new StudyListSecondSearchListener(fragment).onItemChosen(activity.getString(R.string.listTypeThird));
        assertEquals("\u2605\u2605: velvet | \u2605: amber, The sea was calm.", shown(fragment));

        // a category added meanwhile reaches the order menu on resume; its last row, below the header, lists sentences
        CategoryItem travel = new CategoryItem();
        travel.name = "Travel";
        JniApi.addStudyCategoryItem(JniApi.ptr_Customize(), travel);
        controller.pause().resume();
        ListView menu = (ListView) fragment.orderAdapter.getContentView().findViewById(R.id.popup_list);
        // Clicks the last row of the rebuilt menu, at index count − 1; getView supplies a real row
        // so the click listener receives a view.
        int last = menu.getAdapter().getCount() - 1;
        menu.performItemClick(menu.getAdapter().getView(last, null, menu), last, 0);
        // After that choice the first button shows the orderLast label, and only the sentence
        // remains, in a one-star group.
        assertEquals(activity.getString(R.string.orderLast), fragment.firstButton.getText().toString());
        assertEquals("\u2605: The sea was calm.", shown(fragment));

        // Order position 0 restores the star grouping. The search text "VEL" then still matches
        // velvet, so the match ignores case.
        fragment.orderAdapter.setSelectedPosition(0);
        ((EditText) activity.findViewById(R.id.searchEditText)).setText("VEL");
        assertEquals("\u2605\u2605: velvet", shown(fragment));

        // Remove, as the row's context menu does.
        final ExpandableListView.ExpandableListContextMenuInfo row = new ExpandableListView.ExpandableListContextMenuInfo(
                null, ExpandableListView.getPackedPositionForChild(0, 0), 0);
        // Child 0 of group 0 is the only row left after the search. Removing it empties the list,
        // and velvet's stored rating becomes null.
        fragment.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return row;
            }
        });
        assertEquals("", shown(fragment));
        assertNull(CustomizeManager.getStudyRating(velvet));
    }

    @Test
    public void wordIsFiledInANewCategory() {
        DBIndex harbour = add("harbour");
        StudyCategoryListActivity activity = Robolectric.buildActivity(StudyCategoryListActivity.class,
                new Intent().putExtra("CustomizeListItem", CustomizeManager.getStudyRating(harbour))).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.category_list);
        // Before any category is added the list has a single row.
        assertEquals(1, list.getAdapter().getCount());

        activity.findViewById(R.id.category_add_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Travel");
        // The positive button submits the typed name. idle() runs the resulting list update, so
        // the count can go from 1 to 2 with Travel at position 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        CategoryItem travel = (CategoryItem) list.getAdapter().getItem(1);
        assertEquals("Travel", travel.name);

        View row = list.getAdapter().getView(1, null, list);
        // Ticking the row's checkbox files harbour under Travel, which shows up as Travel's id in
        // the item's categoryTag.
        row.findViewById(R.id.categoryCheckbox).performClick();
        assertTrue(CustomizeManager.getStudyRating(harbour).categoryTag.contains(travel.id));
    }
}
