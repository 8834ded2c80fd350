/*
 * Shows the category list, either as a full screen or, when the launching intent sets "isPopView"
 * or "isPickerMode", as a pop or picker screen. onCreate reads both flags, passes the picker flag
 * to the fragment and stores their combination in popOrPickerMode, which onKeyUp later uses to
 * route the Back key. While the fragment's static contentShown flag is set, Back closes the open
 * view through the static TabManagerActivity instance instead of leaving the screen.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.fragment.CategoryListFragment;

public class CategoryListActivity extends BaseActivity {
    /**
     * True when the screen was opened as a pop view or as a picker; set once in onCreate and read
     * by onKeyUp.
     */
    private boolean popOrPickerMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        boolean isPopView = getIntent().getBooleanExtra("isPopView", false);
        boolean isPickerMode = getIntent().getBooleanExtra("isPickerMode", false);
        // The title bar is removed only in plain mode, and requestWindowFeature has to run before
        // setContentView or the platform rejects it.
        if(!isPopView && !isPickerMode)
            requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(AppLayouts.category_list_activity);
		if (!isFinishing()) {
			final ActionBar bar = getSupportActionBar();
			if (null != bar) {
				bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
				bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				bar.setTitle(ResourceIds.category_list_title);
				// set back button.
				bar.setHomeButtonEnabled(true);
			}
			CategoryListFragment fragment = (CategoryListFragment)getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.category_list_fragment);
            // The picker flag goes to the fragment during creation, before any of its rows can be
            // tapped.
            fragment.pickerMode = isPickerMode ;
            if(fragment.pickerMode || isPopView)
                popOrPickerMode = true;
            // Only the plain full screen calls setKeepInBackground; pop and picker screens skip
            // it.
            if(!popOrPickerMode)
                setKeepInBackground();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while content is shown is consumed here, so the activity stays open and only
            // the shown view closes.
            if(CategoryListFragment.contentShown) {
                TabManagerActivity.instance.closeViewByTouchOutSide();
                return true;
            }
            else if(popOrPickerMode){
                // Pop and picker screens pass Back to the default key-up handling, which finishes
                // the activity.
                return super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
