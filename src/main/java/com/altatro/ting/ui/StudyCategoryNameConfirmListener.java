/*
 * Confirms the category name dialog. It copies the typed text into the item, adds the item to
 * native storage, redraws the list and rebuilds the options menu.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;

final class StudyCategoryNameConfirmListener implements DialogInterface.OnClickListener {
    final StudyCategoryListActivity activity;
    final CategoryItem item;
    final EditText editText;

    StudyCategoryNameConfirmListener(StudyCategoryListActivity activity,
                                     CategoryItem item,
                                     EditText editText) {
        this.activity = activity;
        this.item = item;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        item.name = editText.getText().toString();
        // Only a completely empty name falls back to the localized untitled name; whitespace-only
        // text is kept as typed.
        if (item.name.length() == 0)
            item.name = activity.getString(ResourceIds.untitledCategoryName);
        JniApi.addStudyCategoryItem(JniApi.ptr_Customize(), item);
        BaseAdapter adapter = (BaseAdapter) activity.listView.getAdapter();
        adapter.notifyDataSetChanged();
        activity.invalidateOptionsMenu();
    }

}
