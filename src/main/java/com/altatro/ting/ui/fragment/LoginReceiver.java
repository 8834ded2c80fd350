/*
 * On a broadcast, sets the history fragment's refreshing flag and refreshes its list with true.
 * While the flag is set, the footer does not load further pages.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginReceiver extends BroadcastReceiver
{
    final FeatureHistoryListFragment fragment;

    LoginReceiver(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        fragment.refreshing = true;
        fragment.refreshList(true);
    }
}
