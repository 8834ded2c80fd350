/*
 * Refreshes the download list on every broadcast it receives, whatever the intent's action; it
 * makes the same refreshList call as DownloadUpdateReceiver.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadSyncReceiver extends BroadcastReceiver
{
    final DownloadArticleListFragment downloadFragment;
    
    DownloadSyncReceiver(DownloadArticleListFragment fragment) {
        super();
        this.downloadFragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.downloadFragment.refreshList();
    }
}
