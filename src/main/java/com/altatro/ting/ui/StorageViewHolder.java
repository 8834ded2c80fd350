/*
 * Caches the three views of one storage row, so StorageListAdapter looks them up only when the row
 * is first inflated.
 */
package com.altatro.ting.ui;

import android.widget.CheckBox;
import android.widget.TextView;

final class StorageViewHolder {
    TextView title;
    TextView path;
    CheckBox checkBox;
    final StorageListAdapter adapter;

    StorageViewHolder(StorageListAdapter storagelistadapter) {
        this.adapter = storagelistadapter;
    }
}
