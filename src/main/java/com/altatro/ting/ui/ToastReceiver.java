/*
 * Receiver that shows a long toast with the broadcast notice text for every intent it receives,
 * whatever the intent contains.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;

final class ToastReceiver extends BroadcastReceiver {
    final TabManagerActivity activity;

    ToastReceiver(TabManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The toast is built from the application context, and its text comes from the activity's
        // resources.
        Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.broadcast_notice), Toast.LENGTH_LONG).show();
    }
}
