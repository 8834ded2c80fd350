/*
 * Dialog button handler with an empty onClick, so pressing the button leaves the edit fragment's
 * state unchanged.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

final class ClockCancelClickListener implements DialogInterface.OnClickListener
{
    final ClockEditFragment fragment;
	ClockCancelClickListener(ClockEditFragment clockEditFragment) {
		this.fragment = clockEditFragment;
	}

	@Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
}
