/*
 * On a refresh broadcast, sets the fragment's needRefresh flag and reloads its articles, so the
 * load callback skips the progress dialog.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HistoryRefreshReceiver extends BroadcastReceiver {

    final ReaderHistoryFragment fragment;

    HistoryRefreshReceiver(ReaderHistoryFragment readerhistoryfragment) {
        fragment = readerhistoryfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getStringExtra("channelId");
        try {
            // Set before loadArticles so the load callbacks already see it when they run.
            fragment.needRefresh = true;
            fragment.loadArticles();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
