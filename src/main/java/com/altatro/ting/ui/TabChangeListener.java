/*
 * Tab switch handler for the tab manager. On each change it rebuilds the options menu, closes the
 * open drag layout panel, and then, by tab id, highlights that tab's view, sets the action bar
 * title, and pauses or resumes the embedded activities of the local activity manager. Tab ids are
 * the strings "1" to "5"; any other id gets only the menu and panel steps. Exceptions are dropped
 * in both try blocks, so a failure in the second one skips the rest of that block without reaching
 * the caller.
 */
package com.altatro.ting.ui;

import android.widget.TabHost;

import com.altatro.ting.DrawableRes;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ui.fragment.CategoryListFragment;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    final TabManagerActivity activity;

    TabChangeListener(TabManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        try {
            // Kept in its own try so a menu failure does not stop the tab updates below.
            activity.invalidateOptionsMenu();
        } catch (Exception e) {}
        try {
            // The drag layout is closed only while CategoryListFragment reports its content as
            // shown.
            if (CategoryListFragment.contentShown) {
                TabManagerActivity.dragLayout.closeViewByTouchOutSide();
            }
            if ("1".equals(tabId)) {
                // Tab "4" is the only one that resumes the embedded activities; tabs 1, 2, 3 and 5
                // pause them, passing whether this activity is finishing.
                activity.localActivityManager.dispatchPause(activity.isFinishing());
                activity.firstTabView.setBackgroundColor(activity.getResources().getColor(DrawableRes.tab_selected_background));
                activity.getSupportActionBar().setTitle(activity.getString(ResourceIds.first_tab_title));
            } else if ("2".equals(tabId)) {
                activity.localActivityManager.dispatchPause(activity.isFinishing());
                activity.secondTabView.setBackgroundColor(activity.getResources().getColor(DrawableRes.tab_selected_background));
                activity.getSupportActionBar().setTitle(activity.getString(ResourceIds.second_tab_title));
            } else if ("3".equals(tabId)) {
                activity.localActivityManager.dispatchPause(activity.isFinishing());
                activity.thirdTabView.setBackgroundColor(activity.getResources().getColor(DrawableRes.tab_selected_background));
                activity.getSupportActionBar().setTitle(activity.getString(ResourceIds.third_tab_title));
            } else if ("4".equals(tabId)) {
                activity.localActivityManager.dispatchResume();
                activity.fourthTabView.setBackgroundColor(activity.getResources().getColor(DrawableRes.tab_selected_background));
                activity.getSupportActionBar().setTitle(activity.getString(ResourceIds.fourth_tab_title));
            } else if ("5".equals(tabId)) {
                activity.localActivityManager.dispatchPause(activity.isFinishing());
                activity.fifthTabView.setBackgroundColor(activity.getResources().getColor(DrawableRes.tab_selected_background));
                activity.getSupportActionBar().setTitle(activity.getString(ResourceIds.fifth_tab_title));
            }
        } catch (Exception e) {}
    }
}
