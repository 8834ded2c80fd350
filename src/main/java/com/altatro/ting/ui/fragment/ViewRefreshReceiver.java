/*
 * Broadcast receiver that refreshes the settings view whenever it receives an intent, whatever the
 * action or extras.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ViewRefreshReceiver extends BroadcastReceiver {
    final SettingFragmentView view;

    ViewRefreshReceiver(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The context and the intent are both ignored.
        this.view.updateViews();
    }
}
