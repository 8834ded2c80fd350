/*
 * Saves the player-volume switch from the settings view as a boolean preference whenever it is
 * toggled.
 */
package com.altatro.ting.ui.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Persists the volume toggle under the key shared with SettingVolumeListener.
 */
final class ViewVolumeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragmentView view;
    final SharedPreferences preferences;

    ViewVolumeListener(SettingFragmentView settingFragmentView, SharedPreferences sharedPreferences) {
        this.view = settingFragmentView;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unreported.
        this.preferences.edit().putBoolean("key_player_volume_open", z).commit();
    }
}
