/*
 * Handles a tap on a storage row. selectedPath is always set to the row's path, even for the
 * current default, but onStoragePathSelected runs only when that path differs from defaultPath.
 */
package com.altatro.ting.ui;

import android.view.View;
import android.widget.AdapterView;

final class StorageItemClickListener implements AdapterView.OnItemClickListener {
    final SwitchLocalStorageActivity activity;

    StorageItemClickListener(SwitchLocalStorageActivity switchlocalstorageactivity) {
        this.activity = switchlocalstorageactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.selectedPath = (String) activity.storagePaths.get(i);
        if (!activity.selectedPath.equals(activity.defaultPath))
            activity.onStoragePathSelected();
    }
}
