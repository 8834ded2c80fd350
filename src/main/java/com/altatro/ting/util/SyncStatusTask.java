/*
 * Asks AccountApi.isVip on a worker thread and reports the answer to the callback. The AccountApi
 * is built in the constructor from the manager's context, and onStart is called from onPreExecute,
 * so it fires when execution begins rather than at construction.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;

import com.altatro.ting.data.AccountApi;
import com.altatro.ting.util.widget.TaskCallback;

final class SyncStatusTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return checkSync();
    }

    @Override
    protected final void onPostExecute(Object result) {
        notifyResult((Boolean) result);
    }

    final MediaTaskManager manager;

    SyncStatusTask(MediaTaskManager taskManager, TaskCallback callback) {
        manager = taskManager;
        // Built on the thread that creates the task, then used by checkSync on the worker thread.
        syncHelper = new AccountApi(manager.context);
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    private AccountApi syncHelper;

    private Boolean checkSync() {
        // Any exception from isVip is logged and reported as false, so onResult never receives
        // null.
        boolean enable = false;
        try {
            enable = syncHelper.isVip();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    private void notifyResult(Boolean result) {
        callback.onResult(result);
    }
}
