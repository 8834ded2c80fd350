/*
 * On any broadcast it is registered for, calls finishReader on the reader activity without looking
 * at the intent's contents.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReaderUpdateReceiver extends BroadcastReceiver {

    final ReaderActivity activity;

    ReaderUpdateReceiver(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        activity.finishReader();
    }

}
