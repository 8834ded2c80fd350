/*
 * Shows a fixed help page in a web view: onCreate sets the layout and gives the action bar an Up
 * arrow and the about title, then loads the page and turns on the web view's back-key handling.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.view.ExProgressWebView;

public class AboutAppActivity extends BaseActivity {
	/**
	 * Held per instance and read only once, when onCreate loads it.
	 */
	private String helpUrl = "http://www.appsite.example/content/help/qa.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppLayouts.activity_about);

		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionbar.setTitle(getString(ResourceIds.about_app));
		getSupportActionBar().setHomeButtonEnabled(true);
		final ExProgressWebView webview = (ExProgressWebView) findViewById(ResourceIdsPrimary.web_view);
		webview.loadUrl(helpUrl);
		webview.enableBackKey();
	}
}
