/*
 * Click listener with an empty body; the dialog closes on the button press as usual, and no
 * fragment state changes.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ArticleListNoOpClickListener implements DialogInterface.OnClickListener {
    final ArticleListFragment fragment;

    ArticleListNoOpClickListener(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
