package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

/**
 * Cancelling the dialog clears the list selection.
 */
final class ArticleListCancelListener2 implements DialogInterface.OnCancelListener {
    final ArticleListFragment fragment;

    ArticleListCancelListener2(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.reloadChannel();
    }
}
