/*
 * On any broadcast it is registered for, asks the reader activity to rebuild its notification,
 * printing and ignoring any exception.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReaderRefreshReceiver extends BroadcastReceiver {

    final ReaderActivity activity;


    ReaderRefreshReceiver(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        try {
            activity.updateNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};
