/*
 * Plain holder for one PadChannelAdapter row's text and image views, with a final link back to the
 * adapter that owns it.
 */
package com.altatro.ting.ui.pad;

import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {
       TextView titleView;
       TextView subtitleView;
       TextView timeView;
       TextView countView;
       ImageView iconView;
       ImageView coverView;
       final PadChannelAdapter owner;

       RowHolder(PadChannelAdapter adapterVal) {
           this.owner = adapterVal;
       }
   }
