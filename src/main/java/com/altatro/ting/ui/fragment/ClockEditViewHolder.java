/*
 * Holds the title and value views of one alarm edit row, stored in the row's tag by
 * ClockEditAdapter.
 */
package com.altatro.ting.ui.fragment;

import android.widget.TextView;

final class ClockEditViewHolder {
    TextView titleView;
    TextView valueView;
    final ClockEditAdapter adapter;
	ClockEditViewHolder(ClockEditAdapter clockEditAdapter) {
		this.adapter = clockEditAdapter;
	}

}
