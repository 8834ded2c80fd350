/*
 * Receiver that does not refresh the cache inside onReceive but posts the refresh onto the
 * activity's uiHandler to run later.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CacheRefreshReceiver extends BroadcastReceiver {
    final TabManagerActivity activity;

    CacheRefreshReceiver(TabManagerActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The runnable reaches the activity back through this receiver's field.
        activity.uiHandler.post(new CacheRefreshRunnable(this));
    }
}
