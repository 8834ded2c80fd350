/*
 * On a button press, updates the channel's subscription through
 * MediaProviderHelper.setChannelSubscribe with the fragment's resolver and channel id, then
 * reloads the channel; which button was pressed is not checked.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.data.MediaProviderHelper;

final class ArticleDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ArticleListFragment fragment;

    ArticleDeleteConfirmListener(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MediaProviderHelper.setChannelSubscribe(fragment.contentResolver, fragment.channelId, true, false);
        fragment.reloadChannel();
    }
}
