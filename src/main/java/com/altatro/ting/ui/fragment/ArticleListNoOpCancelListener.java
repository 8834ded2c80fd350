/*
 * Cancel listener with an empty body, so cancelling the dialog it is set on only closes it and
 * takes no further action.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ArticleListNoOpCancelListener implements DialogInterface.OnCancelListener {
    final ArticleListFragment fragment;

    ArticleListNoOpCancelListener(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
