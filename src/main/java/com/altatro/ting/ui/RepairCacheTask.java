/*
 * Background job that runs ArticleFileUtil.restoreArticles against the activity's content
 * resolver, with a progress dialog shown before and a restore success dialog shown after.
 */
package com.altatro.ting.ui;

import android.os.AsyncTask;

import com.altatro.ting.util.ArticleFileUtil;

final class RepairCacheTask extends AsyncTask<Void, Integer, Void> {
    final CacheManagerListActivity activity;

    RepairCacheTask(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            // Any exception is logged and swallowed, so the task always reaches onPostExecute and
            // the success dialog appears.
            ArticleFileUtil.restoreArticles(activity.getContentResolver());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the progress dialog is up while the
        // restore runs.
        activity.showProgress("修复中");
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.showRestoreSuccessDialog();
    }
}
