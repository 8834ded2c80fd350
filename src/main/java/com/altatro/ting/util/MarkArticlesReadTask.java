/*
 * Writes 0 to the art_isread column of every article in the list given to
 * MediaTaskManager.markArticlesRead, with one content-provider update per article addressed by its
 * uuid. onStart runs in the constructor, and onResult always receives null because markRead
 * returns null after the loop, whether or not an update failed.
 */
package com.altatro.ting.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaArticleDataModel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.util.widget.TaskCallback;

import java.util.ArrayList;

final class MarkArticlesReadTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return markRead(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        callback.onResult((Integer) result);
    }

    final MediaTaskManager manager;

    MarkArticlesReadTask(MediaTaskManager taskManager, TaskCallback callback) {
        manager = taskManager;
        this.callback = callback;
        this.callback.onStart();
    }

    private Integer markRead(Object... params) {
        // executeTask wraps the ArrayList as the single vararg element, so params[0] is that list.
        final ArrayList<MediaArticleDataModel> articles = (ArrayList<MediaArticleDataModel>) params[0];
        try {

            // An exception ends the loop: articles already updated stay updated and the rest are
            // left unchanged.
            for (MediaArticleDataModel a : articles) {
                ContentResolver resolver = manager.context.getContentResolver();
                MediaArticle art = a.article;
                ContentValues values = new ContentValues();
                values.put("art_isread", 0);
                // The uuid-based Uri addresses one article, so no selection is passed.
                resolver.update(ArticleContract.buildArticleUri(art.uuid), values, null, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void notifyResult(Integer result) {
        super.onPostExecute(result);
        callback.onResult(result);
    }
}
