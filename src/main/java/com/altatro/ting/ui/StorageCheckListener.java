/*
 * Turns ticking a storage row into a move request: for any row other than the current default, the
 * row's path becomes selectedPath and the activity is told. Unticking does nothing, and
 * StorageListAdapter disables the default row's box.
 */
package com.altatro.ting.ui;

import android.widget.CompoundButton;

final class StorageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StorageListAdapter adapter;
    final int position;

    StorageCheckListener(StorageListAdapter storagelistadapter, int i) {
        this.adapter = storagelistadapter;
        this.position = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag && !(adapter.activity.defaultPath.equals(adapter.activity.storagePaths.get(position)))) {
            adapter.activity.selectedPath = (String) adapter.activity.storagePaths.get(position);
            adapter.activity.onStoragePathSelected();
        }
    }
}
