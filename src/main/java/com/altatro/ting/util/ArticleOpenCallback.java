/*
 * Wraps another TaskCallback to finish opening an article once a loading task completes. Start and
 * result events are forwarded to the wrapped callback. A returned MediaArticle may first get a
 * saved play position written to the content provider, and is then opened through NetworkUtil. A
 * null result or any exception shows an open-failed toast.
 */
package com.altatro.ting.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.text.TextUtils;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.util.widget.TaskCallback;

final class ArticleOpenCallback implements TaskCallback {
    final TaskCallback callback;
    final String lastPlayPosition;
    final ContentResolver resolver;
    final Activity activity;
    /**
     * The only constructor fixes startPlaying to true and forceReload to false.
     */
    final boolean startPlaying;
    final boolean finishActivity;
    final boolean forceReload;

    ArticleOpenCallback(TaskCallback callback, String lastPlayPosition, ContentResolver resolver,
                        Activity activity, boolean finishActivity) {
        this.callback = callback;
        this.lastPlayPosition = lastPlayPosition;
        this.resolver = resolver;
        this.activity = activity;
        startPlaying = true;
        forceReload = false;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onResult(Object result) {
        try {
            // The wrapped callback gets true before the result is examined, even when the result
            // turns out to be null.
            callback.onResult(true);
            if (result != null) {
                MediaArticle article = (MediaArticle) result;
                // An empty position means there is nothing to record. Otherwise it replaces the
                // article's stored position and is persisted before the article is opened.
                if (!TextUtils.isEmpty(lastPlayPosition)) {
                    article.lastPlayPosition = lastPlayPosition;
                    MediaProviderHelper.saveArticlePlayPosition(resolver, article);
                }
                NetworkUtil.openArticle(activity, article, this.startPlaying, this.forceReload, true);
            } else {
                Toast.makeText(activity, activity.getString(ResourceIds.articleOpenFailed),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(ResourceIds.articleOpenFailed),
                    Toast.LENGTH_SHORT).show();
        }

        // The activity is finished only when finishActivity is false, whether the open succeeded
        // or failed.
        if (!finishActivity) {
            activity.finish();
        }
    }
}
