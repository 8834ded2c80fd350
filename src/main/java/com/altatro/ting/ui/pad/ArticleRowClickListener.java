/*
 * Passes a click on a whole article row to ArticleAdapter.openArticle, so it acts exactly like the
 * action button for the same article.
 */
package com.altatro.ting.ui.pad;

import android.view.View;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleRowClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final MediaArticle article;

    ArticleRowClickListener(ArticleAdapter adapter, MediaArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        adapter.openArticle(article);
    }
}
