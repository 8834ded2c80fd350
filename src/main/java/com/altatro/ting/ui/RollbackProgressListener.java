/*
 * Forwards progress from deleting a half-copied target after a failed copy, with phase flag "0",
 * so the dialog keeps its moving title during the rollback.
 */
package com.altatro.ting.ui;

import com.altatro.dict.util.ProgressListener;

final class RollbackProgressListener implements ProgressListener {
    final MoveStorageTask task;

    RollbackProgressListener(MoveStorageTask movestoragetask) {
        this.task = movestoragetask;
    }

    @Override
    public final void onProgress(Integer integer) {
        task.reportProgress(new String[] {
                (new StringBuilder()).append("update").append(": ").toString(), integer.toString(), "0"
        });
    }
}
