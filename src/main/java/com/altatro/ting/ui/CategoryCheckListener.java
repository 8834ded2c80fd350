/*
 * Keeps a word's category tags in step with the checkboxes of CategoryListAdapter. Checking adds
 * the category id to the activity's customizeListItem.categoryTag list, and unchecking removes it.
 * Each change is saved through JniApi.setStudyCateogry, with a toast naming the word and the
 * category only when that call returns true. The word must stay in at least one category.
 */
package com.altatro.ting.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;

final class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CategoryListAdapter owner;
    final CategoryItem item;
    final CheckBox checkBox;

    CategoryCheckListener(CategoryListAdapter categorylistadapter, CategoryItem categoryitem, CheckBox checkbox) {
        this.owner = categorylistadapter;
        this.item = categoryitem;
        this.checkBox = checkbox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Checking a box whose id is already tagged changes nothing and saves nothing.
        if (flag) {
            if (!this.owner.activity.customizeListItem.categoryTag.contains(Long.valueOf(this.item.id))) {
                this.owner.activity.customizeListItem.categoryTag.add(Long.valueOf(this.item.id));
                if (JniApi.setStudyCateogry(JniApi.ptr_Customize(), this.owner.activity.customizeListItem))
                    Toast.makeText(this.owner.activity, String.format(this.owner.context.getString(ResourceIds.wordAddedToCategory), new Object[] {
        this.owner.activity.customizeListItem.idx.word, this.item.name
                    }), 0).show();
                return;
            }
        } else {
            // The last remaining category cannot be unchecked.
            if (this.owner.activity.customizeListItem.categoryTag.size() == 1 && ((Long) this.owner.activity.customizeListItem.categoryTag.get(0)).longValue() == this.item.id) {
                this.owner.activity.noOp();
                this.checkBox.setChecked(true);
                return;
            }
            if (this.owner.activity.customizeListItem.categoryTag.contains(Long.valueOf(this.item.id))) {
                // The boxed Long selects List.remove(Object), so the id itself is removed rather
                // than the element at an index.
                this.owner.activity.customizeListItem.categoryTag.remove(Long.valueOf(this.item.id));
                if (JniApi.setStudyCateogry(JniApi.ptr_Customize(), this.owner.activity.customizeListItem))
                    Toast.makeText(this.owner.activity, String.format(this.owner.context.getString(ResourceIds.wordRemovedFromCategory), new Object[] {
        this.owner.activity.customizeListItem.idx.word, this.item.name
                    }), 0).show();
                return;
            }
        }
    }
}
