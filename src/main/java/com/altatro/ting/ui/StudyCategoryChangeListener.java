/*
 * Runs when the default category changes: it redraws the category list from native data and has
 * the activity rebuild its options menu.
 */
package com.altatro.ting.ui;

import android.widget.BaseAdapter;

final class StudyCategoryChangeListener implements DefaultChangeListener {

    final StudyCategoryListActivity activity;

    StudyCategoryChangeListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDefaultChanged() {
        BaseAdapter adapter = (BaseAdapter) activity.listView.getAdapter();
        adapter.notifyDataSetChanged();
        activity.invalidateOptionsMenu();
    }

}
