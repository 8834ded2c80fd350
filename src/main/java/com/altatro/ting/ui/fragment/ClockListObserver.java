/*
 * Content observer that reloads the fragment's alarms on every change notification, running its
 * callback through the handler passed at construction.
 */
package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

 final class ClockListObserver extends ContentObserver {
	final ClockListFragment fragment;
	ClockListObserver(ClockListFragment clockListFragment, Handler handler) {
		super(handler);
		this.fragment = clockListFragment;
	}

    @Override
    public final void onChange(boolean selfChange) {
		fragment.reloadAlarms();
    }
}
