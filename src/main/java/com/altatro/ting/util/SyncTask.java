/*
 * Runs FrdicApiClient.syncChannels on a worker thread, guarded by manager.running so that a
 * SyncTask started during a sync returns null without syncing. onStart runs in the constructor.
 * onPostExecute clears running only for a non-null result, which only the run that raised the flag
 * produces, and then gives the callback true, false or null.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.util.widget.TaskCallback;

final class SyncTask extends AsyncTask {
    TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return runSync();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result != null)
            manager.running = false;
        callback.onResult((Boolean) result);
    }

    final MediaTaskManager manager;

    SyncTask(MediaTaskManager taskManager, TaskCallback callback) {
        manager = taskManager;
        this.callback = callback;
        this.callback.onStart();
    }

    private Boolean runSync() {
        if (manager.running)
            return null;

        manager.running = true;

        // True only if syncChannels returns without throwing; a thrown exception is logged and
        // gives false.
        boolean result = false;

        try {
            FrdicApiClient.getInstance().syncChannels();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /** SyncTaskCallable's steps: the sync runs only while no other one is running. */
    final void prepare() {
        callback.onStart();
    }

    /**
     * Reports the same condition runSync checks, without raising the flag.
     */
    final boolean shouldSync() {
        return !manager.running;
    }

    /**
     * getStatus gives the AsyncTask state, such as PENDING before execute and RUNNING during it.
     */
    final void printSyncResult() {
        android.util.Log.d("SyncTask", "channel sync started: " + getStatus());
    }

    private void notifyResult(Boolean result) {
        manager.running = false;
        callback.onResult(result);
    }
}
