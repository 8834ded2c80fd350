/*
 * Dialog button handler that shows a progress dialog and starts ClearDatabaseTask to reset
 * download flags and clear cached files.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.altatro.ting.ResourceIds;

final class CleanCacheClickListener implements DialogInterface.OnClickListener {
    final CacheManagerListActivity activity;

    CleanCacheClickListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showProgress(activity.getString(ResourceIds.cache_clearing));
        ClearDatabaseTask task = new ClearDatabaseTask(activity);
        // When NetworkUtil.hasHoneycomb() is true the task goes to the shared thread pool, not the
        // default serial executor; the empty string argument is never read by the task.
        if (com.altatro.ting.util.NetworkUtil.hasHoneycomb()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            task.execute("");
        }
    }
}
