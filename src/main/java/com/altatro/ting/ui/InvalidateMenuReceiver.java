/*
 * Receiver that rebuilds the activity's options menu on the UI thread whenever it gets a
 * broadcast.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InvalidateMenuReceiver extends BroadcastReceiver {
    final TabManagerActivity activity;

    InvalidateMenuReceiver(TabManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise; any exception is dropped.
            activity.runOnUiThread(new InvalidateMenuRunnable(this));
        } catch (Exception e) {}
    }
}
