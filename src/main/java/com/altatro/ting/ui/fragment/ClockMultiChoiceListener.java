/*
 * Records each day toggled in the multi-choice dialog into repeatBackup rather than repeat; the
 * dismiss listener copies the backup into repeat when the dialog closes.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

 final class ClockMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    final ClockEditFragment fragment;
	ClockMultiChoiceListener(ClockEditFragment clockEditFragment) {
		this.fragment = clockEditFragment;
	}

	@Override
    public final void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
		fragment.repeatBackup.setDayEnabled(whichButton, isChecked);
    }
}
