/*
 * Saves the subscribe-over-Wi-Fi-only switch from the settings view as a boolean preference.
 */
package com.altatro.ting.ui.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ViewWifiOnlyListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragmentView view;
    final SharedPreferences preferences;

    ViewWifiOnlyListener(SettingFragmentView settingFragmentView, SharedPreferences sharedPreferences) {
        this.view = settingFragmentView;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Uses the same key as SubscribeWifiOnlyListener, so both settings screens share one
        // value. commit is synchronous, and its result is ignored.
        this.preferences.edit().putBoolean("Key_Subscribe_Wifi_Only", z).commit();
    }
}
