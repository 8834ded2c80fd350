/*
 * On any broadcast, tears down the application's activity helper and then sets it up again bound
 * to the tab manager activity.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.EudicApplication;

final class CacheClearReceiver extends BroadcastReceiver {
    final TabManagerActivity activity;

    CacheClearReceiver(TabManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Release comes before stopping the delegate; a failure in either is only logged, so the
        // re-initialisation below still happens.
        try {
            EudicApplication.getActivityHelper().release();
            EudicApplication.getActivityHelper().getDelegate().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EudicApplication.initActivityHelper(activity);
    }
}
