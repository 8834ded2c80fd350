/*
 * On any broadcast it is registered for, tells the setting fragment's adapter that its data
 * changed, so the list redraws from current values.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            SettingFragment

final class SettingRefreshReceiver extends BroadcastReceiver {

    final SettingFragment fragment;

    SettingRefreshReceiver(SettingFragment settingfragment) {
        fragment = settingfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.adapter.notifyDataSetChanged();
    }
}
