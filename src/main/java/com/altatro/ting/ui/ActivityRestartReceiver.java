/*
 * Broadcast receiver that, for every intent it gets, reapplies the app's orientation setting to
 * the tab manager activity through EudicApplication.applyOrientation.
 */
package com.altatro.ting.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.EudicApplication;

final class ActivityRestartReceiver extends BroadcastReceiver {
    final TabManagerActivity activity;

    ActivityRestartReceiver(TabManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EudicApplication.applyOrientation((Activity) activity);
    }
}
