/*
 * Cancels the checker's current update download when the download progress dialog is cancelled.
 * Passing true allows a running transfer to be interrupted, and the task's onCancelled then
 * removes its partial file.
 */
package com.altatro.ting.util;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final CacheCleaner checker;

    DownloadCancelListener(CacheCleaner checker) {
        this.checker = checker;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (checker.downloadTask != null) {
            checker.downloadTask.cancel(true);
        }
    }
}
