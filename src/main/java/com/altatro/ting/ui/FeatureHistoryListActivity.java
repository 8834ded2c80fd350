/*
 * Shows the feature history list, asks its fragment for a delayed refresh while being created, and
 * sets up the action bar with a title and an Up button.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.fragment.FeatureHistoryListFragment;

public class FeatureHistoryListActivity extends BaseActivity {

	FeatureHistoryListFragment historyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppLayouts.feature_history_list_activity);
		final ActionBar bar = this.getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		historyFragment = (FeatureHistoryListFragment) getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.feature_history_list_fragment);
		// A failed refresh request is printed and ignored, so the screen still opens and receives
		// its title.
		try {
			historyFragment.refreshDelayed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bar.setTitle(this.getString(ResourceIds.feature_history_title));
		// set back button.
		this.getSupportActionBar().setHomeButtonEnabled(true);
	}
}
