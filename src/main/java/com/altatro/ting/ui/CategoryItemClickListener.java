/*
 * Click handler for a category row's "more" control that opens the list's context menu for the
 * clicked view, so the row's options appear without a long press.
 */
package com.altatro.ting.ui;

import android.view.View;

import com.altatro.dict.CategoryItem;

final class CategoryItemClickListener implements View.OnClickListener {

    final CategoryListAdapter adapter;
    final CategoryItem item;

    CategoryItemClickListener(CategoryListAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.listView.showContextMenuForChild(v);
    }

}
