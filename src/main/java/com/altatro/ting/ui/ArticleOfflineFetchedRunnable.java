/*
 * Runs on the UI thread after ArticleOfflineFetchRunnable: it closes the progress dialog, then
 * loads the next article found there or, if that one is unusable, the original article again.
 */
package com.altatro.ting.ui;

import android.text.TextUtils;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleOfflineFetchedRunnable implements Runnable {

    @SuppressWarnings("hiding")
    final ArticleOfflineFetchRunnable fetchRunnable;

    final MediaArticle article;

    ArticleOfflineFetchedRunnable(ArticleOfflineFetchRunnable fetchRunnable,
            MediaArticle article) {

        this.fetchRunnable = fetchRunnable;
        this.article = article;
    }

    @Override
    public final void run() {

        if (fetchRunnable.activity.progressDialog != null) {

            fetchRunnable.activity.progressDialog.dismiss();
        }

        String uuid = fetchRunnable.article.uuid;

        // Because && binds tighter than ||, the original uuid is kept when the result is null, has
        // no uuid, has a non-empty action other than "article", or has article_type 1 with buy 0;
        // an action of "video" falls back, while an empty action passes.
        if (article == null || TextUtils.isEmpty(article.uuid) ||
                TextUtils.isEmpty(article.action) == false &&
                        "article".equals(article.action) == false || article.article_type == 1
                &&
                        article.buy == 0) {

            uuid = fetchRunnable.article.uuid;
        } else {

            uuid = article.uuid;
        }

        ReaderActivity.loadArticle(fetchRunnable.activity, uuid);
    }
}
