/*
 * Forwards copy progress to MoveStorageTask as a message, the percentage as text and phase flag
 * "0", which leaves the progress dialog's moving title in place.
 */
package com.altatro.ting.ui;

import com.altatro.dict.util.ProgressListener;

final class CopyProgressListener implements ProgressListener {
    final MoveStorageTask task;

    CopyProgressListener(MoveStorageTask movestoragetask) {
        this.task = movestoragetask;
    }

    @Override
    public final void onProgress(Integer integer) {
        task.reportProgress(new String[] {
                (new StringBuilder()).append("update").append(": ").toString(), integer.toString(), "0"
        });
    }
}
