/*
 * Reacts to an alarm row's on/off switch by enabling or disabling that alarm's id through
 * AlarmManagerHelper, using the fragment's activity reached through the adapter.
 */
package com.altatro.ting.ui.fragment;

import android.widget.CompoundButton;

import com.altatro.ting.service.AlarmUtils.Alarm;
import com.altatro.ting.service.AlarmUtils.AlarmManagerHelper;

final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final ClockListAdapter adapter;
    final Alarm alarm;
    
    AlarmSwitchListener(ClockListAdapter adapter, Alarm alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlarmManagerHelper.enableAlarm(this.adapter.fragment.getSherlockActivity(), this.alarm.id, isChecked);
        // Only switching on passes the alarm's hour, minute and repeat to
        // ClockEditFragment.showRemainingTimeAt; switching off just updates the alarm.
        if (isChecked) {
            ClockEditFragment.showRemainingTimeAt(this.adapter.fragment.getSherlockActivity(), this.alarm.hour, this.alarm.minute, this.alarm.repeat);
        }
    }
}
