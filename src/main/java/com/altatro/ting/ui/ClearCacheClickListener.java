/*
 * Dialog button handler that starts RepairCacheTask, which shows its own progress dialog and calls
 * ArticleFileUtil.restoreArticles in the background.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.altatro.ting.util.NetworkUtil;

final class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final CacheManagerListActivity activity;

    ClearCacheClickListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RepairCacheTask task = new RepairCacheTask(activity);
        // Same executor choice as CleanCacheClickListener; the task never reads its Void
        // arguments, so null and an empty array behave alike.
        if (NetworkUtil.hasHoneycomb()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            task.execute(new Void[0]);
        }
    }
}
