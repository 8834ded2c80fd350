/*
 * Dialog button handler for the article list that marks the fragment's current channel as
 * subscribed and then asks the application to sync and notify.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.MediaProviderHelper;

final class ArticleListClearClickListener implements DialogInterface.OnClickListener {
    final ArticleListFragment fragment;

    ArticleListClearClickListener(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Reads the content resolver and channel id from the fragment, so both must be set before
        // this dialog is shown.
        MediaProviderHelper.setChannelSubscribe(this.fragment.contentResolver, this.fragment.channelId, true, true);
        // The sync starts only after the subscription row has been written.
        EudicApplication.syncAndNotify(this.fragment.getSherlockActivity(), 0);
    }
}
