/*
 * Click handler that asks the shared static TabManagerActivity.tabController to refresh, rather
 * than going through the stored activity instance.
 */
package com.altatro.ting.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final TabManagerActivity activity;

    RefreshClickListener(TabManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TabManagerActivity.tabController.refresh();
    }
}
