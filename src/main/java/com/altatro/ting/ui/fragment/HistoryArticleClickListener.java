/*
 * Handles a row's action button for one article: cached articles open the fragment's article menu,
 * and all others go to the fragment's action handler.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

import com.altatro.ting.io.model.MediaArticle;

final class HistoryArticleClickListener implements View.OnClickListener
{
    final HistoryAdapter adapter;
    final MediaArticle article;

    HistoryArticleClickListener(final HistoryAdapter adapter, final MediaArticle article)
    {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(final View v)
    {
        if (this.article.isCached())
            this.adapter.fragment.showArticleMenu(this.article);
        else
            this.adapter.fragment.handleArticleAction(this.article);
    }
}
