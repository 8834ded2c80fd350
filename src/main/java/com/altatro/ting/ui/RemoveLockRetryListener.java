/*
 * Retry button for a locked move. Failures of LocalStorage.removeLock are only logged, and a fresh
 * MoveStorageTask always follows, since an AsyncTask instance can execute only once.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

import com.altatro.dict.LocalStorage;

final class RemoveLockRetryListener implements DialogInterface.OnClickListener {
    final MoveStorageTask task;

    RemoveLockRetryListener(MoveStorageTask movestoragetask) {
        this.task = movestoragetask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            LocalStorage.removeLock();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        (new MoveStorageTask(task.activity)).execute(new String[0]);
    }
}
