/*
 * Forwards a click on a whole article row to the adapter, which posts the same message as the
 * action button does, so the fragment's handler cannot tell the two apart.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleRowClickListener implements View.OnClickListener {
    final MediaArticle article;
    final ArticleListAdapter adapter;

    ArticleRowClickListener(ArticleListAdapter adapter, MediaArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View v) {
        adapter.postArticleMessage(this.article);
    }
}
