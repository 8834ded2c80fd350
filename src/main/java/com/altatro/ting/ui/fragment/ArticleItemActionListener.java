/*
 * Acts on a tap in an article's item list dialog: item 0 opens the article with the fragment's
 * cacheMode, and item 1 toggles its download.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.io.model.MediaArticle;

final class ArticleItemActionListener implements DialogInterface.OnClickListener {
    final ArticleListFragment fragment;
    final MediaArticle articleItem;

    ArticleItemActionListener(ArticleListFragment instance, MediaArticle item) {
        fragment = instance;
        articleItem = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other index, including the negative dialog button constants, does nothing.
        if (which == 0) {
            fragment.openArticle(articleItem, fragment.cacheMode);
        } else if (which == 1) {
            fragment.toggleArticleDownload(articleItem);
        }
    }
}
