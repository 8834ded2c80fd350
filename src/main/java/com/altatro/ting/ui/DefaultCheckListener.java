/*
 * Reacts to a checkbox in the default-category list only once CategoryAdapter has finished
 * binding. Checking makes that category the default in native storage, closes the dialog and
 * notifies the fragment's listener if one is set.
 */
package com.altatro.ting.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.util.JniApi;

final class DefaultCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CategoryAdapter adapter;
    final CategoryItem item;
    final CheckBox checkBox;

    DefaultCheckListener(CategoryAdapter categoryadapter, CategoryItem categoryitem, CheckBox checkbox) {
        this.adapter = categoryadapter;
        this.item = categoryitem;
        this.checkBox = checkbox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (adapter.binding) {
            if (flag) {
                JniApi.makeStudyCategoryItemDefault(JniApi.ptr_Customize(), item.id);
                adapter.fragment.dismiss();
                if (adapter.fragment.listener != null) {
                    DefaultChangeListener listener = adapter.fragment.listener;
                    long id = item.id;
                    listener.onDefaultChanged();
                }
            } else {
                // Only the current default row starts checked; re-checking it fires this listener
                // with true, which sets the same default again and closes the dialog.
                checkBox.setChecked(true);
            }
        }
    }
}
