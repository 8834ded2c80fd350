/*
 * Receiver that, on each broadcast, rebuilds the activity's options menu and then syncs channels
 * using the broadcast's context.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MenuRefreshReceiver extends BroadcastReceiver {
    final TabManagerActivity activity;

    MenuRefreshReceiver(TabManagerActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.invalidateOptionsMenu();
        activity.syncChannels(context);
    }
}
