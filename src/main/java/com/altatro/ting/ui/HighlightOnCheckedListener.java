/*
 * Radio-style handler that turns word highlighting on: any check change writes true to
 * "key_highlight_word" at once and redraws the settings list.
 */
package com.altatro.ting.ui;

import android.widget.CompoundButton;

final class HighlightOnCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ReaderSettingListActivity activity;

    HighlightOnCheckedListener(ReaderSettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored; commit writes synchronously, so the adapter redraw below reads the
        // new value.
        activity.prefs.edit().putBoolean("key_highlight_word", true).commit();
        activity.adapter.notifyDataSetChanged();
    }
}
