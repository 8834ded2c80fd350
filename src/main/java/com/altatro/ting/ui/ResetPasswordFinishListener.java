/*
 * OK handler for the reset-password result dialog: closing it finishes the reset-password activity
 * through the task that created it.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class ResetPasswordFinishListener implements DialogInterface.OnClickListener {
    final ResetPasswordTask task;

    ResetPasswordFinishListener(ResetPasswordTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.activity.finish();
    }
}
