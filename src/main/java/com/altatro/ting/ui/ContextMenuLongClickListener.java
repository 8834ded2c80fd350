/*
 * Opens the activity list's context menu for the long-pressed row and returns true, consuming the
 * press so it does not also count as a click.
 */
package com.altatro.ting.ui;

import android.view.View;

final class ContextMenuLongClickListener implements android.view.View.OnLongClickListener {
    final CategoryListAdapter owner;

    ContextMenuLongClickListener(CategoryListAdapter categorylistadapter) {
        this.owner = categorylistadapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.owner.activity.listView.showContextMenuForChild(view);
        return true;
    }
}
