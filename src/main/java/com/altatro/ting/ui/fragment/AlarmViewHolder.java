/*
 * Caches the four child views of one alarm row so ClockListAdapter can rebind a recycled row
 * without repeated findViewById lookups.
 */
package com.altatro.ting.ui.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AlarmViewHolder
{
    final ClockListAdapter adapter;
    CheckBox enabledSwitch;
    ImageView iconView;
    TextView repeatText;
    TextView timeText;
    
    AlarmViewHolder(final ClockListAdapter adapter) {
        this.adapter = adapter;
    }
}
