/*
 * On any broadcast it is registered for, relays a local "com.altatro.login_success" broadcast
 * through LocalBroadcastManager and then finishes the reader activity.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class LoginSuccessReceiver extends BroadcastReceiver {
    final ReaderActivity activity;


    LoginSuccessReceiver(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        try {
            // The relay is sent before finish(), inside one try block, so if sending throws, the
            // exception is only printed and the activity stays open.
            LocalBroadcastManager.getInstance(
                    activity.getApplicationContext())
                    .sendBroadcast(
                            new Intent("com.altatro.login_success"));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
