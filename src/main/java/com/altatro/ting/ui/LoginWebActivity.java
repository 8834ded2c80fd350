/*
 * Hosts the web login fragment, showing the login page for the "mode" extra (1 when absent) before
 * configuring the action bar with the login title. Menu items, including Up, are handled entirely
 * by the fragment.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.fragment.LoginWebFragment;

public class LoginWebActivity extends BaseActivity {
	private LoginWebFragment loginWebFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppLayouts.login_web_activity);
		if (!isFinishing()) {
			int mode = this.getIntent().getIntExtra("mode", 1);
			// Looked up under the same fragment id the plain login screen uses.
			loginWebFragment = (LoginWebFragment) getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.login_fragment);
			loginWebFragment.showLoginPage(mode);
			
			final ActionBar bar = getSupportActionBar();
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			bar.setTitle(this.getString(ResourceIds.login_title));
			// set back button.
			this.getSupportActionBar().setHomeButtonEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns whatever the fragment returns; the activity adds no handling of its own.
		return loginWebFragment.onOptionsItemSelected(item);
	}
}
