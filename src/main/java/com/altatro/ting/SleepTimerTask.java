/*
 * Counts down the application's sleep timer by one second per run. When sleepRemaining reaches
 * exactly zero, it cancels the timer, broadcasts key_notif_close_reader locally and stores
 * key_sleepState as 0, so the next applySleepState finds no option selected.
 */
package com.altatro.ting;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import java.util.TimerTask;

final class SleepTimerTask extends TimerTask {
    final Context context;

    SleepTimerTask(Context context) {
        this.context = context;
    }

    public final void run() {
        EudicApplication.sleepRemaining--;
        if (EudicApplication.sleepRemaining == 0) {
            EudicApplication.cancelSleepTimer(false);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("key_notif_close_reader"));
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt("key_sleepState", 0).commit();
        }
    }
}
