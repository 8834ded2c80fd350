/*
 * Stores the subscribe-over-Wi-Fi-only switch from the settings fragment as a boolean preference.
 */
package com.altatro.ting.ui.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class SubscribeWifiOnlyListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;
    final SharedPreferences preferences;

    SubscribeWifiOnlyListener(SettingFragment settingFragment, SharedPreferences sharedPreferences) {
        this.fragment = settingFragment;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Shares its key with ViewWifiOnlyListener, so both settings screens read and write one
        // value. commit is synchronous, and its result is ignored.
        this.preferences.edit().putBoolean("Key_Subscribe_Wifi_Only", z).commit();
    }
}
