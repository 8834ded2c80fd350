/*
 * Broadcast receiver that reloads the fragment's alarms on every intent it receives, whatever
 * action the intent carries.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockListReceiver extends BroadcastReceiver {
	final ClockListFragment fragment;
	ClockListReceiver(ClockListFragment clockListFragment) {
		this.fragment = clockListFragment;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
		fragment.reloadAlarms();
    }
}
