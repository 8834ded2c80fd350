/*
 * Confirms deleting a category. It removes the category from native storage by id, toasts either
 * the deleted name or a failure message, and then redraws the list.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;

final class StudyCategoryDeleteClickListener implements DialogInterface.OnClickListener {

    final StudyCategoryListActivity activity;
    final CategoryItem item;

    StudyCategoryDeleteClickListener(StudyCategoryListActivity activity, CategoryItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        boolean result = JniApi.removeStudyCategoryItem(JniApi.ptr_Customize(), item.id);
        // The success toast joins a localized prefix, the name and a closing quote. Example: a
        // name of Verbs ends with Verbs".
        if (result) {
            Toast.makeText(activity, activity.getString(ResourceIds.categoryDeletedPrefix) + item.name + "\"", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(activity, activity.getString(ResourceIds.categoryDeleteFailed), Toast.LENGTH_SHORT).show();
        // The list is refreshed on both outcomes so it always matches native storage.
        BaseAdapter adapter = (BaseAdapter) activity.listView.getAdapter();
        adapter.notifyDataSetChanged();
    }

}
