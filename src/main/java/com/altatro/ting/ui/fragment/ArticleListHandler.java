/*
 * Handles messages with what == 1 that carry a MediaArticle in obj: a cached article opens with
 * the fragment's cacheMode, otherwise its download is toggled.
 */
package com.altatro.ting.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleListHandler extends Handler {
    final ArticleListFragment fragment;

    ArticleListHandler(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Senders must put a MediaArticle in obj, or this cast throws; other what values are
            // ignored.
            MediaArticle articleItem = (MediaArticle) msg.obj;
            if (articleItem.isCached()) {
                fragment.openArticle(articleItem, fragment.cacheMode);
            } else {
                fragment.toggleArticleDownload(articleItem);
            }
            break;
        }
    }
}
