/*
 * Marks an article as read when a broadcast names it. The receiver scans the fragment's article
 * list for the uuid in the "articleId" extra, sets that article's open count to 1 and its read
 * flag to "1", then refreshes the adapter and stops at the first match.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleReadReceiver extends BroadcastReceiver {
    ArticleReadReceiver(ArticleListFragment articleListFragment) {
        super();
        this.fragment = articleListFragment;
    }

    final ArticleListFragment fragment;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String intentArticleId = intent.getStringExtra("articleId");
        for (MediaArticle article : fragment.articles) {
            // A missing extra gives null, which matches no article, so the broadcast changes
            // nothing.
            if (article.uuid.equals(intentArticleId)) {
                article.open_count = 1;
                article.art_isread = "1";
                fragment.articleAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
