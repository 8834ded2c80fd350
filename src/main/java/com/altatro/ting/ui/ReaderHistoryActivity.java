/*
 * Sets up the history screen with a title, an Up button and one action-bar item, id 2, for
 * deleting every entry.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.R;

/**
 * Listening history: hosts ReaderHistoryFragment and offers "delete all" (item 2, handled by the
 * fragment).
 */
public class ReaderHistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_history_activity);
		final ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		bar.setTitle(getString(R.string.reader_history_title));
		bar.setHomeButtonEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 2, 0, getString(R.string.reader_history_delete_all)).setIcon(R.drawable.ic_action_empty)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Returning the super call's result lets the fragment menus be dispatched as well, which
		// is how the fragment gets item 2.
		return super.onCreateOptionsMenu(menu);
	}
}
