/*
 * Declines a storage switch: rebinding the list resets every checkbox from defaultPath, undoing
 * the user's tick, and then the dialog is cancelled.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnClickListener {
    final SwitchLocalStorageActivity activity;

    DismissRefreshListener(SwitchLocalStorageActivity switchlocalstorageactivity) {
        this.activity = switchlocalstorageactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.adapter.notifyDataSetChanged();
        dialoginterface.cancel();
    }
}
