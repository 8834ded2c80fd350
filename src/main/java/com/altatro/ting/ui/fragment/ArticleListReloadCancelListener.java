/*
 * Lets a back press or other cancel lead to the same fragment.reloadChannel() call that
 * ArticleDeleteConfirmListener makes after its subscription change.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

/**
 * Cancelling the dialog reloads the channel.
 */
final class ArticleListReloadCancelListener implements DialogInterface.OnCancelListener {
    final ArticleListFragment fragment;

    ArticleListReloadCancelListener(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.reloadChannel();
    }
}
