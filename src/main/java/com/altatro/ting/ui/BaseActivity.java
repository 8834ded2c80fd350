/*
 * Common base for the app's screens. Each onCreate registers the activity with NetworkUtil and
 * obtains the application's activity helper, and the Up arrow finishes the screen. Back either
 * finishes the screen or, for main-view screens, sends the parent's task to the background.
 * bundleFromIntent copies an intent's data URI and extras into a Bundle.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.util.NetworkUtil;

public abstract class BaseActivity extends SherlockFragmentActivity {

	/**
	 * Once set by setKeepInBackground, it is never cleared.
	 */
	private boolean keepInBackground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.onActivityCreate(this);
		EudicApplication.obtainActivityHelper(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private static void noOp() {
	}
	
	/**
	 * Example: an intent with a data URI and the extra channelId "7" yields a bundle holding the
	 * URI under "_uri" plus channelId; a null intent yields an empty bundle.
	 */
	public static Bundle bundleFromIntent(Intent intent) {
		Bundle bundle = new Bundle();
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				bundle.putParcelable("_uri", uri);
			}
			if (intent.getExtras() != null) {
				bundle.putAll(intent.getExtras());
			}
		}
		return bundle;
	}
	
	private static Intent intentFromBundle(Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			Uri uri = (Uri) bundle.getParcelable("_uri");
			if (uri != null) {
				intent.setData(uri);
			}
			intent.putExtras(bundle);
			intent.removeExtra("_uri");
		}
		return intent;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public final void setKeepInBackground() {
		keepInBackground = true;
	}

	/**
	 * A tab of the main screen: Back leaves the app in the background.
	 */
	public final void setupMainView() {
		setKeepInBackground();
	}
	
	@Override
	public void onBackPressed() {
		if (keepInBackground) {
			// A screen hosted in a parent activity moves the parent's task back; one without a
			// parent just finishes.
			if (getParent() != null) {
				getParent().moveTaskToBack(true);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

}
