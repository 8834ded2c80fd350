/*
 * When the dialog is cancelled, marks the fragment's channel as not subscribed through
 * MediaProviderHelper, passing false and true, then reloads the channel so the list reflects the
 * change.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.data.MediaProviderHelper;

final class ArticleCancelListener implements DialogInterface.OnCancelListener
{
    final ArticleListFragment articleListFragment;
    
    ArticleCancelListener(ArticleListFragment fragment) {
        this.articleListFragment = fragment;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        MediaProviderHelper.setChannelSubscribe(this.articleListFragment.contentResolver, this.articleListFragment.channelId, false, true);
        this.articleListFragment.reloadChannel();
    }
}
