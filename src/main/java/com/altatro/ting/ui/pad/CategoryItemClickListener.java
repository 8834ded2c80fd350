/*
 * Handles a tap in the category list by checking the row and recording its index and channel id in
 * the fragment, then scheduling a channel load on the fragment's handler.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.AdapterView;

import com.altatro.ting.io.model.ChannelCategory;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final PadSplitViewFragment fragment;

    CategoryItemClickListener(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
    }
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedIndex = position;
        fragment.categoryList.setItemChecked(position, true);
        fragment.selectedChannelId = ((ChannelCategory) fragment.categories.get(position)).id;
        // Category pages wait 210 ms before loading; other modes load at once.
        java.lang.Integer delay;
        if (fragment.pageType == ChannelMode.Category) {
            delay = Integer.valueOf(210);
        } else {
            delay = Integer.valueOf(0);
        }
        // Removing every pending callback first means that after quick repeated taps only the last
        // selection's load is still queued.
        fragment.handler.removeCallbacksAndMessages(null);
        fragment.handler.postDelayed(new CategoryLoadRunnable(this), delay.intValue());
    }
}
