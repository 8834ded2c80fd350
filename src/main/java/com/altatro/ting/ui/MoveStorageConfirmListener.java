/*
 * Confirms a storage move. The dialog is dismissed first, then a new MoveStorageTask is built and
 * started with no arguments; its constructor shows the progress dialog on this UI thread.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class MoveStorageConfirmListener implements DialogInterface.OnClickListener {
    final SwitchLocalStorageActivity activity;

    MoveStorageConfirmListener(SwitchLocalStorageActivity switchlocalstorageactivity) {
        this.activity = switchlocalstorageactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        (new MoveStorageTask(activity)).execute(new String[0]);
    }
}
