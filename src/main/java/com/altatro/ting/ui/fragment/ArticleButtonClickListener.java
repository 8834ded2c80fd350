/*
 * Forwards a click on an article row's action button to the adapter, which posts the held article
 * to the list fragment's handler as message 1.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleButtonClickListener implements View.OnClickListener {
    final MediaArticle article;
    final ArticleListAdapter adapter;

    ArticleButtonClickListener(ArticleListAdapter adapter, MediaArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View v) {
        adapter.postArticleMessage(this.article);
    }
}
