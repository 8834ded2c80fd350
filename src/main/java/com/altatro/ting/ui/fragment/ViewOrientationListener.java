/*
 * Saves the landscape-orientation switch from the settings view and then sends a global broadcast
 * so that listening screens can refresh.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ViewOrientationListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragmentView view;
    final SharedPreferences preferences;

    ViewOrientationListener(SettingFragmentView settingFragmentView, SharedPreferences sharedPreferences) {
        this.view = settingFragmentView;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Uses the same key as OrientationLandscapeListener, so both settings screens share the
        // value.
        SharedPreferences.Editor putBoolean = this.preferences.edit().putBoolean("KEY_SUPPORT_ORIENTATION_LANDSCAPE", z);
        // commit is synchronous, so receivers of the broadcast read the new value.
        putBoolean.commit();
        this.view.getActivity().sendBroadcast(new Intent("com.altatro.article_download_finish"));
    }
}
