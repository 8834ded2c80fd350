/*
 * Handles a choice in an article options dialog: the first item opens the bound article through
 * NetworkUtil, the second hands it to the fragment's onArticleAction, and any other index does
 * nothing.
 */
package com.altatro.ting.ui.pad;

import android.content.DialogInterface;

import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.util.NetworkUtil;

final class ArticleOptionsListener implements DialogInterface.OnClickListener {
    final PadSplitViewFragment fragment;
    final MediaArticle article;

    ArticleOptionsListener(PadSplitViewFragment padsplitviewfragment, MediaArticle mediaarticle) {
        super();
        fragment = padsplitviewfragment;
        article = mediaarticle;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            NetworkUtil.openArticle(fragment.getSherlockActivity(), article, true, false, false);
        } else if (which == 1) {
            fragment.onArticleAction(article);
        }
    }
}
