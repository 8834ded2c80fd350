/*
 * When the dialog is cancelled, marks the fragment's channel as subscribed again through
 * MediaProviderHelper and then reloads that channel in the fragment.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.data.MediaProviderHelper;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ArticleListFragment

final class ArticleListCancelListener implements DialogInterface.OnCancelListener {

    final ArticleListFragment fragment;

    ArticleListCancelListener(ArticleListFragment articlelistfragment) {
        fragment = articlelistfragment;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        MediaProviderHelper.setChannelSubscribe(fragment.contentResolver, fragment.channelId, true, false);
        // Runs after the provider write, so the reload reads the subscription state just stored.
        fragment.reloadChannel();
    }
}
