/*
 * Timer task that, on each run, sends message 8 with the current countdownSeconds to the
 * activity's handler and then decrements the counter.
 */
package com.altatro.ting.ui;

import android.os.Message;

import java.util.TimerTask;

final class ReaderCountdownTask extends TimerTask {
    final ReaderActivity activity;

    ReaderCountdownTask(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            Message m = new Message();
            m.what = 8;
            // The value is read before the decrement, so a counter starting at 10 sends 10, then
            // 9, then 8.
            m.arg1 = activity.countdownSeconds;
            activity.messageHandler.sendMessage(m);
            activity.countdownSeconds--;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
