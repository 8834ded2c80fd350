/*
 * Handles the update dialog's confirm button by opening the download progress dialog and then
 * starting ApkDownloadTask. The dialog comes first because the task's progress and completion
 * callbacks use it. The task is stored in checker.downloadTask so the cancel listener can reach
 * it, and the arguments go in the order url, version that the task reads.
 */
package com.altatro.ting.util;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final CacheCleaner checker;
    final String url;
    final String version;

    UpdateConfirmListener(CacheCleaner checker, String url, String version) {
        this.checker = checker;
        this.url = url;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.showDownloadDialog();
        checker.downloadTask = new ApkDownloadTask(checker, (byte) 0);
        checker.downloadTask.execute(new String[]{url, version});
    }
}
