package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.ting.R;
import com.altatro.ting.data.AppConfig;
import com.altatro.ting.data.MediaUtility;
import com.altatro.ting.ui.fragment.UserProfileFragment;

/**
 * The signed-in user's profile (from settings): hosts UserProfileFragment, which shows the server's
 * profile page for the stored user id and token.
 */
public class UserProfileActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_activity);
		final ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		bar.setTitle(getString(R.string.setting_account));
		bar.setHomeButtonEnabled(true);
		UserProfileFragment fragment = (UserProfileFragment) getSupportFragmentManager()
				.findFragmentById(R.id.user_profile_fragment);
		fragment.loadUrl(MediaUtility.buildAuthUrl("url=" + AppConfig.mediaUserInfoUrl));
	}
}
