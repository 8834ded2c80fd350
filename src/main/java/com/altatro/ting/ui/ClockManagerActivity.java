/*
 * Shows the list of clocks in a fragment, asks it to reload its alarms whenever the activity is
 * created, and closes on the Up button.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.fragment.ClockListFragment;

public class ClockManagerActivity extends BaseActivity{

    ClockListFragment listFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppLayouts.clock_manager_activity);
        // Setup is skipped when the activity is already finishing.
        if (!isFinishing()) {
            final ActionBar bar = getSupportActionBar();
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

            // set action bar title
            bar.setTitle(this.getString(ResourceIds.clock_manager_title));

            // set back button.
            this.getSupportActionBar().setHomeButtonEnabled(true);

            listFragment = (ClockListFragment) getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.clock_list_fragment);
            // Called from onCreate only, so the alarms are loaded once per created activity.
            listFragment.reloadAlarms();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up simply finishes; every other item goes to the base class.
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
