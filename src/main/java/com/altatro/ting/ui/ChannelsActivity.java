/*
 * Lists the channels of one category, whose id arrives as the "categoryId" extra, and uses the
 * category name as the title when the lookup finds it. The channel fragment loads from the
 * intent's extras, and the action-bar refresh item is wired to that fragment as its listener. The
 * refresh item is also published in a static field so other code can reach it, and each instance
 * remembers the item it published so that onDestroy clears the static only while it still holds
 * this instance's item.
 */
package com.altatro.ting.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ResourceIdsTertiary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.ui.fragment.ChannelListFragment;
import com.manuelpeinado.refreshactionitem.ProgressIndicatorType;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;

public class ChannelsActivity extends BaseActivity {
	private ChannelListFragment channelListFragment;
    /**
     * Shared across all instances; holds the refresh item from the most recently created menu, or
     * null once its owner is destroyed.
     */
    public static RefreshActionItem refreshItem;
    /**
     * The item this instance put into refreshItem, compared against it in onDestroy.
     */
    private RefreshActionItem ownRefreshItem;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppLayouts.channels_activity);
		if (!isFinishing()) {
			final ActionBar bar = getSupportActionBar();
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			
			// set action bar title
			String categoryId = this.getIntent().getStringExtra("categoryId");
			ChannelCategory category = MediaProviderHelper.getCategoryById(this.getContentResolver(),categoryId,this);
			// An unknown or missing id leaves the title unset rather than failing.
			if(category != null)
				bar.setTitle(category.name);
			// set back button.
			this.getSupportActionBar().setHomeButtonEnabled(true);
			
			// set channels
			channelListFragment = (ChannelListFragment)getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.channel_list_fragment);
			channelListFragment.loadChannels(bundleFromIntent(this.getIntent()), false);
            channelListFragment.selectMode = this.getIntent().getBooleanExtra("isPickerMode", false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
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
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Any failure while inflating or wiring the refresh item is printed and swallowed, so the
    	// menu is still returned through super.
    	try{
    		MenuInflater inflater = getSupportMenuInflater();
    		inflater.inflate(ResourceIdsTertiary.channels_menu, menu);
    		MenuItem overflowItem = menu.findItem(ResourceIdsPrimary.refresh_item);
    		refreshItem = (RefreshActionItem) overflowItem.getActionView();
    		ownRefreshItem = refreshItem;
    		refreshItem.setMenuItem(overflowItem);
    		refreshItem.setProgressIndicatorType(ProgressIndicatorType.INDETERMINATE);
    		// Refresh taps go to the channel fragment, which therefore has to be assigned in
    		// onCreate before the menu is built.
    		refreshItem.setRefreshActionListener(channelListFragment);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
    	// If a later instance has already replaced refreshItem, that item is left alone; only this
    	// instance's own item is cleared.
    	if (refreshItem == ownRefreshItem) {
    		refreshItem = null;
    	}
    	ownRefreshItem = null;
    	super.onDestroy();
    }
}
