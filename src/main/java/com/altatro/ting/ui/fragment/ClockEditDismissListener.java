/*
 * When the repeat dialog closes, copies repeatBackup into repeat, which applies the day choices
 * collected by ClockMultiChoiceListener. It then refreshes the adapter so row 0 shows the new
 * days.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ClockEditDismissListener implements DialogInterface.OnDismissListener {
	final ClockEditFragment fragment;
	ClockEditDismissListener(ClockEditFragment clockEditFragment) {
		this.fragment = clockEditFragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		fragment.repeat.copyFrom(fragment.repeatBackup);
		if (fragment.adapter != null)
			fragment.adapter.notifyDataSetChanged();
	}
}
