/*
 * Forwards progress from deleting the old data folder to MoveStorageTask with phase flag "1",
 * which makes onProgressUpdate switch the dialog title to the deleting text.
 */
package com.altatro.ting.ui;

import com.altatro.dict.util.ProgressListener;

final class DeleteProgressListener implements ProgressListener {
    final MoveStorageTask task;

    DeleteProgressListener(MoveStorageTask movestoragetask) {
        this.task = movestoragetask;
    }

    @Override
    public final void onProgress(Integer integer) {
        task.reportProgress(new String[] {
                (new StringBuilder()).append("update").append(": ").toString(), integer.toString(), "1"
        });
    }
}
