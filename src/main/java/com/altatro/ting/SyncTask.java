/*
 * Runs FrdicApiClient's log upload on a background thread and returns null;
 * syncSubscriptionsIfNeeded starts it.
 */
package com.altatro.ting;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;

final class SyncTask extends AsyncTask {
    final EudicApplication app;

    SyncTask(EudicApplication app) {
        this.app = app;
    }

    protected final Object doInBackground(Object[] params) {
        FrdicApiClient.getInstance().uploadLogs();
        return null;
    }
}
