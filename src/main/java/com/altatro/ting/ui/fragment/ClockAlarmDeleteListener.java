/*
 * Dialog button handler that deletes the alarm found at a fixed list position and then reloads the
 * fragment's alarms. The position is captured when the listener is built, so the click acts on
 * whatever alarm sits at that index of fragment.alarms when it happens.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.service.AlarmUtils.Alarm;
import com.altatro.ting.service.AlarmUtils.AlarmManagerHelper;

final class ClockAlarmDeleteListener implements DialogInterface.OnClickListener {
	final ClockListFragment fragment;
	final int position;

	ClockAlarmDeleteListener(ClockListFragment clockListFragment, int position) {
		this.fragment = clockListFragment;
		this.position = position;
	}

	@Override
    public final void onClick(DialogInterface dialog, int whichButton) {
		AlarmManagerHelper.deleteAlarm(fragment.getSherlockActivity(),
				((Alarm) fragment.alarms.get(position)).id);
		fragment.reloadAlarms();
    }
}
