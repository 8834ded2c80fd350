/*
 * Loads one article through MediaTaskManager.loadArticleData on a worker thread and hands it to
 * the callback. onStart is called from onPreExecute, just before the background step, and the
 * MediaArticle, which may be null, goes to onResult from onPostExecute.
 */
package com.altatro.ting.util;

import android.os.AsyncTask;

import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.util.widget.TaskCallback;

final class FetchArticleTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadArticle(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        notifyArticle((MediaArticle) result);
    }

    final MediaTaskManager manager;

    FetchArticleTask(MediaTaskManager mediaTaskManager, TaskCallback callback) {
        manager = mediaTaskManager;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    private MediaArticle loadArticle(Object... params) {
        // params[0] is the uuid and params[1] the channel id, in the order
        // MediaTaskManager.fetchArticle passes them.
        return manager.loadArticleData(params);
    }

    private void notifyArticle(MediaArticle result) {
        callback.onResult(result);
    }
}
