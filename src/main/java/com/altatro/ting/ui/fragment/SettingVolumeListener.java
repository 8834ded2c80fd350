/*
 * Persists the player-volume switch from the settings fragment as a boolean preference.
 */
package com.altatro.ting.ui.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class SettingVolumeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;
    final SharedPreferences preferences;

    SettingVolumeListener(SettingFragment settingFragment, SharedPreferences sharedPreferences) {
        this.fragment = settingFragment;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Stored under the same key as ViewVolumeListener. commit writes synchronously on the
        // calling thread, and its result is ignored.
        this.preferences.edit().putBoolean("key_player_volume_open", z).commit();
    }
}
