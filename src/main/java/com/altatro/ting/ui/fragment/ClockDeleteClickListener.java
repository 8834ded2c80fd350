/*
 * Dialog button handler that deletes the alarm being edited, identified by fragment.alarmId. After
 * the delete it finishes the hosting activity and then calls the fragment's finishActivity.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.service.AlarmUtils.AlarmManagerHelper;

final class ClockDeleteClickListener implements DialogInterface.OnClickListener
{
    final ClockEditFragment fragment;

	ClockDeleteClickListener(ClockEditFragment clockEditFragment) {
		this.fragment = clockEditFragment;
	}

	@Override
    public final void onClick(DialogInterface dialog, int whichButton) {
		AlarmManagerHelper.deleteAlarm(fragment
                .getSherlockActivity(), fragment.alarmId);
		fragment.getSherlockActivity().finish();
        fragment.finishActivity();
    }
}
