/*
 * Handler for the tab manager activity: message code 2 refreshes the tabs while the activity is
 * active, and every message then rebuilds the options menu.
 */
package com.altatro.ting.ui;

import android.os.Handler;
import android.os.Message;

final class TabManagerHandler extends Handler {
    final TabManagerActivity activity;

    TabManagerHandler(TabManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2 && activity.isActive) {
            activity.refreshTabs();
        }
        // A menu failure is only logged, so the handler keeps working for later messages.
        try {
            activity.invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
