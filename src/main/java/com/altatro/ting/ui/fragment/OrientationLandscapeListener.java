/*
 * Saves the landscape-orientation switch and then sends a system-wide broadcast so that listening
 * screens can refresh.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class OrientationLandscapeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;
    final SharedPreferences preferences;

    OrientationLandscapeListener(SettingFragment settingFragment, SharedPreferences sharedPreferences) {
        this.fragment = settingFragment;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Uses the same key as ViewOrientationListener, so both settings screens share one value.
        SharedPreferences.Editor putBoolean = this.preferences.edit().putBoolean("KEY_SUPPORT_ORIENTATION_LANDSCAPE", z);
        // commit writes synchronously, so receivers of the broadcast below read the new value.
        putBoolean.commit();
        // This is a global broadcast, not a local one, and carries the article-download-finished
        // action.
        this.fragment.getActivity().sendBroadcast(new Intent("com.altatro.article_download_finish"));
    }
}
