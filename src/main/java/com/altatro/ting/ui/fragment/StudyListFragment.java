/*
 * Shows the user's saved study list as an expandable list with floating group headers. It is
 * filtered by an order popup, a type popup and the activity's search text. onActivityCreated wires
 * up views that live in the activity, the adapters and both popups. onResume restores the saved
 * popup positions, rebuilds the order labels from the current categories and reloads, and onPause
 * saves the positions. Every reload sends the order, type and search text into adapter.reload and
 * then schedules a delayed refresh. Removing an item from the context menu erases it through the
 * native API and re-expands the groups that the adapter records as open.
 */
package com.altatro.ting.ui.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.altatro.dict.CategoryItem;
import com.altatro.dict.CustomizeListAdapter;
import com.altatro.dict.CustomizeListItem;
import com.altatro.dict.CustomizeManager;
import com.altatro.dict.DictionaryPermissions;
import com.altatro.dict.ui.widget.CusExpandableListView.ExpandableListAdapterWrapper;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.altatro.dict.ui.widget.ListPopup;
import com.altatro.dict.ui.widget.SearchEditText;
import com.altatro.dict.ui.widget.TextChangeListener;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaUtility;
import com.altatro.ting.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学习列表视图
 */
public class StudyListFragment extends SherlockFragment implements AdapterView.OnItemSelectedListener,
        ExpandableListView.OnChildClickListener, TextChangeListener {
    public static String TAG = StudyListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(AppLayouts.studyListFragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
    }

    FloatingGroupExpandableListView listView;
    /**
     * Holds the list data. It is wrapped by wrapperAdapter for the list view, and its groupChecked
     * map records which groups are open.
     */
    private CustomizeListAdapter adapter;
    private ExpandableListAdapterWrapper wrapperAdapter;
    /**
     * Id of the only context-menu item, "remove", checked again in onContextItemSelected.
     */
    private static final int MENU_ITEM_ID = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These views are looked up in the activity, not in the fragment's view, so they must
        // already exist in the activity layout when this runs.
        SearchEditText editText = (SearchEditText) getSherlockActivity().findViewById(ResourceIdsPrimary.searchEditText);
        editText.setTextChangeListener(this);
        clearSearchIcon = (ImageView) getSherlockActivity().findViewById(ResourceIdsPrimary.clearSearchButton);
        // Hidden until text is entered; onTextChanged toggles it from then on.
        clearSearchIcon.setVisibility(View.GONE);
        clearSearchIcon.setOnClickListener(new SearchClearClickListener(this, editText));

        // create list and adapter
        listView = (FloatingGroupExpandableListView) getSherlockActivity().findViewById(ResourceIdsPrimary.studyListView);

        adapter = new CustomizeListAdapter(getSherlockActivity());
        wrapperAdapter = new ExpandableListAdapterWrapper(adapter);
        listView.setAdapter(wrapperAdapter);
        // refresh the list after a short delay
        scheduleDelayedUpdate();

        // Registering the fragment lets onCreateContextMenu below add the remove item for child
        // rows.
        listView.setOnCreateContextMenuListener(this);
        listView.setOnScrollListener(new HideKeyboardScrollListener(this));
        listView.setOnChildClickListener(this);

        // list type options
        ArrayList<String> typeItems = new ArrayList<String>();
        // Three type labels. The type popup's selected position, 0 to 2, is passed straight to
        // adapter.reload as the type.
        typeItems.add(getString(ResourceIds.listTypeFirst));
        typeItems.add(getString(ResourceIds.listTypeSecond));
        typeItems.add(getString(ResourceIds.listTypeThird));

        firstButton = (Button) getSherlockActivity().findViewById(ResourceIdsPrimary.popButtonFirst);
        secondButton = (Button) getSherlockActivity().findViewById(ResourceIdsPrimary.popButtonSecond);
        // buildOrderLabels also refreshes the categories field, which keeps order positions and
        // category indexes aligned.
        orderAdapter = new ListPopup(getSherlockActivity(), buildOrderLabels(), new StudyListSearchListener(this));
        orderAdapter.setHeaderView(getSherlockActivity().getLayoutInflater().inflate(AppLayouts.orderPopupHeader, null));

        typeAdapter = new ListPopup(getSherlockActivity(), typeItems, new StudyListSecondSearchListener(this));
        firstButton.setOnClickListener(new StudyListPopupClickListener(this));
        secondButton.setOnClickListener(new StudyListSecondPopupClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        savePreferences();
        NetworkUtil.hideSoftKeyboard(getSherlockActivity(), getView());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Saved positions are restored first so the reload uses them. The range check runs against
        // the label list from before the rebuild on the next line.
        restorePreferences();
        // Rebuilding on each resume picks up categories that changed while the fragment was
        // paused.
        orderAdapter.setItems(buildOrderLabels());
        reloadList();
        super.onResume();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        CustomizeListItem item = (CustomizeListItem) adapter.getChild(
                groupPosition, childPosition);
        // Sentence rows open the add-to-favourite sentence screen with the word, note and meta.
        // Other rows start a word lookup.
        if (item.isSentenceLine()) {
            MediaUtility.openAddToFavSentence(getSherlockActivity(),
                    item.idx.word, item.note, item.meta);
        } else {
            // With order position 1 selected, the looked-up word is flagged to skip history.
            if (orderAdapter.getSelectedPosition() == 1) {
                item.idx.skipHistory = true;
            }
            DictionaryPermissions.searchWord(item.idx.word,
                    ResourceIds.appName, getSherlockActivity());
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    ListPopup orderAdapter;
    ListPopup typeAdapter;
    Button firstButton, secondButton;
    private ImageView clearSearchIcon;
    /**
     * Filled by buildOrderLabels. Order position p in the middle of the list maps to
     * categories.get(p - 1), because position 0 is the "all" label.
     */
    private ArrayList<CategoryItem> categories;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int order = orderAdapter.getSelectedPosition();
        int type = typeAdapter.getSelectedPosition();
        SearchEditText editText = (SearchEditText) getSherlockActivity().findViewById(ResourceIdsPrimary.searchEditText);
        String search = editText.getText().toString();

        // Position 0 reloads every category with id -1. Any other position takes the category
        // shifted by one for the leading "all" entry.
        if (order == 0) {
            adapter.reload(0, type, -1, search);
        } else {
            CategoryItem item = categories.get(order - 1);
            adapter.reload(0, type, item.id, search);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The order popup holds "all", one entry per category, and then two fixed entries. With 3
     * categories the count is 6: order 4 reloads source 1, order 5 reloads source 2, order 0
     * reloads everything, and order 2 filters by categories.get(1). If anything throws, the error
     * is printed and no refresh is scheduled.
     */
    public final void reloadList() {
        try {
            int count = orderAdapter.getCount();
            int order = orderAdapter.getSelectedPosition();
            int type = typeAdapter.getSelectedPosition();
            SearchEditText editText = (SearchEditText) getSherlockActivity().findViewById(ResourceIdsPrimary.searchEditText);
            String search = editText.getText().toString();
            if (order == count - 2) {// second to last item
                adapter.reload(1, type, -1, search);
            } else if (order == count - 1) {// last item
                adapter.reload(2, type, -1, search);
            } else if (order == 0) {// all
                adapter.reload(0, type, -1, search);
            } else {
                CategoryItem item = categories.get(order - 1);// 第一item是All
                // 所以需要减少
                adapter.reload(0, type, item.id, search);
            }
            // Each successful reload queues a refresh 500 ms later.
            scheduleDelayedUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels are "all", each category prefixed with " - ", then the second-last and last entries.
     * The categories field is replaced from CustomizeManager as a side effect.
     */
    private ArrayList<String> buildOrderLabels() {
        ArrayList<String> items = new ArrayList<String>();
        items.add(getString(ResourceIds.allCategories));
        categories = CustomizeManager.getCategories();
        for (CategoryItem it : categories) {
            items.add(" - " + it.name);
        }
        items.add(getString(ResourceIds.orderSecondLast));
        items.add(getString(ResourceIds.orderLast));
        return items;
    }

    /**
     * The Handler is bound to the calling thread's looper. Each call posts its own delayed
     * runnable and none are cancelled, so quick repeated reloads queue several refreshes.
     */
    private void scheduleDelayedUpdate() {
        Handler myHandler = new Handler();
        Runnable listChangeResult = new StudyListRefreshRunnable(this);
        myHandler.postDelayed(listChangeResult, 500);
    }

    /**
     * Positions are checked against the wrapper's current group count, because a group recorded
     * before a removal may no longer exist. Failures are printed.
     */
    private void expandGroup(int position) {
        try {
            if (wrapperAdapter.getGroupCount() > position) {
                listView.expandGroup(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the two popup positions are stored, and commit writes them synchronously.
     */
    private void savePreferences() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("PREF_CustomizeListType", typeAdapter.getSelectedPosition());
        editor.putInt("PREF_CustomizeOrderType", orderAdapter.getSelectedPosition());
        editor.commit();
    }

    /**
     * Missing keys default to 0. A stored position at or past the popup's count is ignored, which
     * leaves the current selection in place.
     */
    private void restorePreferences() {
        int listType;
        int orderType;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
        listType = settings.getInt("PREF_CustomizeListType", 0);
        orderType = settings.getInt("PREF_CustomizeOrderType", 0);
        if (listType < typeAdapter.getCount()) {
            typeAdapter.setSelectedPosition(listType);
            if (typeAdapter != null) {
                typeAdapter.setSelectedPosition(listType);
            }
        }
        if (orderType < orderAdapter.getCount()) {
            orderAdapter.setSelectedPosition(orderType);
            if (orderAdapter != null) {
                orderAdapter.setSelectedPosition(orderType);
            }
        }
    }

    /**
     * Every text change reloads the list, and the clear icon shows only while the text is
     * non-empty.
     */
    @Override
    public final void onTextChanged(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                clearSearchIcon.setVisibility(View.GONE);
            } else {
                clearSearchIcon.setVisibility(View.VISIBLE);
            }
            reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast assumes the menu was opened on the expandable list registered in
        // onActivityCreated.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

        int type = ExpandableListView.getPackedPositionType(info.packedPosition);

        // Only child rows get the remove item; group headers get an empty menu from this code.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            menu.add(0, MENU_ITEM_ID, 0, ResourceIds.removeItem);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        try {
            if (item.getItemId() == MENU_ITEM_ID) {
                ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
                int type = ExpandableListView.getPackedPositionType(info.packedPosition);
                if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
                    int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
                    int order = orderAdapter.getSelectedPosition();
                    int count = orderAdapter.getCount();
                    // Uses the same mapping as reloadList: 1 for the second-last order entry, 2
                    // for the last, otherwise 0. The selected category is not passed to the erase
                    // call.
                    int where = 0;
                    if (order == count - 2) {
                        where = 1;
                    } else if (order == count - 1) {
                        where = 2;
                    }
                    // Holds the number of children in the group before removal, so a value of 1
                    // means the removal empties the group.
                    int groupCount = adapter.getChildrenCount(groupPos);
                    // remove the item from the list
                    JniApi.eraseItemInList(JniApi.ptr_Customize(),
                            CustomizeManager.getSections(), groupPos, childPos,
                            where);
                    // This is the adapter's own map, not a copy, so the change below also changes
                    // the adapter's state.
                    HashMap<Integer, Boolean> groupStatusMap = adapter.groupChecked;
                    // An emptied group is marked closed so the loop below does not try to
                    // re-expand it.
                    if (groupCount == 1) {
                        // The emptied group is marked collapsed.
                        groupStatusMap.put(groupPos, false);
                    }
                    // After the reload and notify, each group whose entry is true is expanded
                    // again by position, through the bounds check in expandGroup.
                    reloadList();
                    adapter.notifyDataSetChanged();
                    for (Map.Entry<Integer, Boolean> entry : groupStatusMap.entrySet()) {
                        int group = entry.getKey();
                        boolean isExpanded = entry.getValue();
                        if (isExpanded) {
                            expandGroup(group);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The superclass result is always returned, even when the item was handled here.
        return super.onContextItemSelected(item);
    }
}
