/*
 * Hosts the login fragment and configures it from the "mode" extra. Mode 0, the default, keeps the
 * fragment's own mode and shows the login title; any other mode is passed to the fragment, and
 * mode 4 also shows the reset-password title. Every menu item, including Up, is handled by the
 * fragment.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.fragment.LoginFragment;
import com.altatro.ting.ui.fragment.LoginListener;

public class LoginActivity extends BaseActivity {
	private LoginFragment loginFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppLayouts.login_activity);
		if (!isFinishing()) {
			final ActionBar bar = getSupportActionBar();
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

			int mode = this.getIntent().getIntExtra("mode", 0);
			loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.login_fragment);
			if(mode != 0)
				loginFragment.setMode(mode);
			else
				bar.setTitle(this.getString(ResourceIds.login_title));
			if(mode == 4)
				bar.setTitle(this.getString(ResourceIds.reset_password_title));
			// set back button.
			this.getSupportActionBar().setHomeButtonEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up handling lives in the fragment, so this activity never finishes itself here.
		return loginFragment.onOptionsItemSelected(item);
	}

    /**
     * Stored in a static field of LoginFragment, so one listener is shared by all logins and each
     * call replaces the previous one.
     */
    public static void setLoginCallback(LoginListener callback){
        LoginFragment.loginListener = callback;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
