/*
 * Saves the article auto-next switch from the settings view as a boolean preference.
 */
package com.altatro.ting.ui.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ViewAutoNextListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragmentView view;
    final SharedPreferences preferences;

    ViewAutoNextListener(SettingFragmentView settingFragmentView, SharedPreferences sharedPreferences) {
        this.view = settingFragmentView;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // commit writes synchronously on the calling thread, so the value is stored before the
        // handler returns; the success result is ignored.
        this.preferences.edit().putBoolean("key_article_auto_next", z).commit();
    }
}
