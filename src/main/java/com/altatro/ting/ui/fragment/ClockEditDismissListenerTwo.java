/*
 * When the dialog closes, copies repeatBackup into repeat and then refreshes the adapter, so the
 * repeat row shows the days now held in repeat.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ClockEditDismissListenerTwo implements DialogInterface.OnDismissListener {
	final ClockEditFragment fragment;
	ClockEditDismissListenerTwo(ClockEditFragment clockEditFragment) {
		this.fragment = clockEditFragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		fragment.repeat.copyFrom(fragment.repeatBackup);
		if (fragment.adapter != null)
			fragment.adapter.notifyDataSetChanged();
	}
}
