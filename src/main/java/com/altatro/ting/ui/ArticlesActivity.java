/*
 * Shows the article list of one channel, in normal, picker or cached mode. onCreate titles the
 * action bar with the channel found by the channelId extra, hands the whole intent to the list
 * fragment as its arguments and starts the load. The static isCache flag then decides which
 * actions the menu offers.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.fragment.ArticleListFragment;

public class ArticlesActivity extends BaseActivity {
	/**
	 * Static, so every instance shares it; each onCreate overwrites it and onCreateOptionsMenu
	 * reads it.
	 */
	public static boolean isCache = false;
	ArticleListFragment listFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the presence of the extra counts: any string value, even "false", turns cached mode
		// on.
		isCache = getIntent().getStringExtra("isCache") != null;

		setContentView(AppLayouts.activity_articles);

		if (isFinishing()) {
			// Do not do any setup work if the activity is finishing
			return;
		}

		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		String channelId = getIntent().getStringExtra("channelId");
		MediaChannel channel = MediaProviderHelper.getChannel(
				getContentResolver(), channelId);
		// An unknown channel id leaves the default title in place.
		if (channel != null) {
			actionbar.setTitle(channel.name);
		}
		getSupportActionBar().setHomeButtonEnabled(true);

		listFragment = (ArticleListFragment) getSupportFragmentManager()
				.findFragmentById(ResourceIdsPrimary.article_list_fragment);
		// Arguments are set before loadChannel runs, and clickLocked only after it.
		listFragment.arguments = bundleFromIntent(getIntent());

		listFragment.loadChannel();
		listFragment.clickLocked = getIntent().getBooleanExtra("isPickerMode",
				false);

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
	public boolean onCreateOptionsMenu(Menu menu) {

		if (!isCache) {
			// add actions
			MenuItem down_action = menu.add(0, 3, 0, "download").setIcon(
					DrawableIds.ic_action_download);
			MenuItem refresh_action = menu.add(0, 2, 0, "refresh").setIcon(
					DrawableIds.ic_action_refresh);
			down_action.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			refresh_action.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		} else {
			// add actions
			MenuItem empty_action = menu
					.add(0, 4, 0, getString(ResourceIds.empty_cache))
					.setIcon(DrawableIds.ic_action_empty);
			empty_action.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}

		return super.onCreateOptionsMenu(menu);
	}
}
