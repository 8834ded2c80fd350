/*
 * Dispatches the article menu choice: item 0 opens the article with the flag true, item 1 goes to
 * the fragment's action handler, and any other index is ignored.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.io.model.MediaArticle;

final class HistoryItemMenuListener implements DialogInterface.OnClickListener
{
    final FeatureHistoryListFragment fragment;
    final MediaArticle article;

    HistoryItemMenuListener(final FeatureHistoryListFragment fragment, final MediaArticle article)
    {
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int position)
    {
        if (position == 0)
            fragment.openArticle(this.article, true);
        else if (position == 1)
            fragment.handleArticleAction(this.article);
    }
}
