/*
 * Passes a click on a row's action button to ArticleAdapter.openArticle for the article captured
 * when that row was bound.
 */
package com.altatro.ting.ui.pad;

import android.view.View;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleOpenClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final MediaArticle article;

    ArticleOpenClickListener(ArticleAdapter adapter, MediaArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        adapter.openArticle(article);
    }
}
