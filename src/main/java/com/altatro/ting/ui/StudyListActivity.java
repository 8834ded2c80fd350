/*
 * Opens the study list screen: with landscape support it shows an action bar with up navigation
 * and a title, otherwise the window has no title bar.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;

public class StudyListActivity extends BaseActivity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(EudicApplication.supportLandscape) {
        	ActionBar actionBar = getSupportActionBar();
            // The bar is configured only when getSupportActionBar returns one.
            if(actionBar != null) {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar
                    .setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(getString(ResourceIds.study_list_title));
            }
        } else {
            // Window features must be requested before setContentView below, so this call comes
            // first.
            this.requestWindowFeature((long) Window.FEATURE_NO_TITLE);
        }
		setContentView(AppLayouts.study_list);
		setKeepInBackground();
	}
}
