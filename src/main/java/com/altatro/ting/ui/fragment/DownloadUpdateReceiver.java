/*
 * Reloads the download list whenever its broadcast arrives by calling refreshList on the fragment,
 * ignoring the intent's contents; DownloadSyncReceiver does the same.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadUpdateReceiver extends BroadcastReceiver
{
    final DownloadArticleListFragment downloadFragment;
    
    DownloadUpdateReceiver(DownloadArticleListFragment fragment) {
        super();
        this.downloadFragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.downloadFragment.refreshList();
    }
}
