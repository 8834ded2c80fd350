/*
 * Edits one clock or creates a new one, chosen by the "alarm_id" extra, where -1 or an absent
 * extra means new. The edit fragment is loaded from the intent extras, and both Back and the Up
 * button ask it to save before leaving.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.fragment.ClockEditFragment;

public class ClockEditActivity extends BaseActivity {

	ClockEditFragment editFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppLayouts.clock_edit_activity);
		if (!isFinishing()) {
			final ActionBar bar = getSupportActionBar();
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			int alarmId = this.getIntent().getIntExtra("alarm_id", -1);
			// An absent extra defaults to -1, which selects the new-clock title.
			if (alarmId != -1)
				bar.setTitle(this.getString(ResourceIds.edit_clock_title));
			else
				bar.setTitle(this.getString(ResourceIds.new_clock_title));
			// set back button.
			this.getSupportActionBar().setHomeButtonEnabled(true);

			editFragment = (ClockEditFragment)getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.clock_edit_fragment);
			editFragment.loadAlarm(bundleFromIntent(getIntent()));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Save errors are printed and ignored so they cannot block leaving the screen.
				editFragment.saveIfExisting();
			} catch(Exception ex){
				ex.printStackTrace();
			}
			// Returns false, reporting the Back key-down as not handled.
			return result;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			try {
				editFragment.saveIfExisting();
			} catch(Exception ex){
				ex.printStackTrace();
			}
			// Up finishes after the save attempt whether or not the save succeeded.
			this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
