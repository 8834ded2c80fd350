/*
 * Container for the settings screen whose window setup depends on
 * EudicApplication.supportLandscape: with landscape support it sets up an up-enabled, titled
 * action bar, and without it, it requests no title bar and calls setupMainView. setContentView
 * comes last because window features must be requested before content is set.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;

public class SettingListActivity extends BaseActivity {
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup errors are only printed, so the layout is still set.
		try {
		    if (EudicApplication.supportLandscape) {
		        final ActionBar ab = getSupportActionBar();
		        if (ab != null) {
		            ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
	                        |ActionBar.DISPLAY_SHOW_TITLE);
		            ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		            ab.setTitle(getString(ResourceIds.setting_title));
		        }
		    }else {
		        // no title bar
		        requestWindowFeature(1L);
		        setupMainView();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
		setContentView(AppLayouts.setting_list);
	 }
	 @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	// Back finishes the screen explicitly only when landscape is supported; super is
	    	// called in every case.
	    	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	    if (EudicApplication.supportLandscape)
	    	        finish();
	    	}
	    	return super.onKeyUp(keyCode, event);
	    }
}
