/*
 * Click handler that selects the tab at zero-based index 2 of the TabHost, which then calls its
 * tab change listener if that tab was not current.
 */
package com.altatro.ting.ui;

import android.view.View;
import android.widget.TabHost;

final class TabTwoClickListener implements View.OnClickListener {
    final TabManagerActivity activity;
    final TabHost tabHost;

    TabTwoClickListener(TabManagerActivity activity, TabHost tabHost) {
        this.activity = activity;
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(View v) {
        tabHost.setCurrentTab(2);
    }
}
