/*
 * Click listener that asks the shared static TabManagerActivity.searchView to close itself through
 * closeViewByTouchOutSide whenever its view is clicked.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

import com.altatro.ting.ui.TabManagerActivity;

final class OutsideTouchCloseListener implements View.OnClickListener {
    final CategoryListFragment fragment;

    OutsideTouchCloseListener(CategoryListFragment categoryListFragment) {
        this.fragment = categoryListFragment;
    }

    @Override
    public final void onClick(View v) {
        TabManagerActivity.searchView.closeViewByTouchOutSide();
    }
}
