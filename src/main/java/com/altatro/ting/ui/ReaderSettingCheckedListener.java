/*
 * Handles a choice in a single-choice reader setting. When a box becomes checked and its option
 * differs from the current value, that option becomes pendingValue and is saved.
 */
package com.altatro.ting.ui;

import android.widget.CompoundButton;

import com.altatro.ting.ui.adapter.SectionPosition;

final class ReaderSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ReaderSettingListActivity activity;
    final SectionPosition setting;

    ReaderSettingCheckedListener(ReaderSettingListActivity activity,
                                 SectionPosition setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking, or re-checking the option already current, does nothing, so no needless save
        // occurs.
        if (isChecked
                && !(activity.currentValue.equals(activity.options.get(setting.item)))) {
            activity.pendingValue = (String) activity.options.get(setting.item);
            activity.saveSelection();
        }
    }
}
