/*
 * On a broadcast, clears the history fragment's refreshing flag and refreshes its list with true,
 * which lets the footer start next-page loads again.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LogoutReceiver extends BroadcastReceiver
{
    final FeatureHistoryListFragment fragment;

    LogoutReceiver(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        fragment.refreshing = false;
        fragment.refreshList(true);
    }
}
