/*
 * Shows the downloaded articles of one channel, named by the "channelId" extra. The action bar
 * title is the channel name when the channel is found, or a generic download-list title otherwise,
 * and the article fragment is initialised from the intent extras. It also implements the
 * action-bar tab callbacks, with empty bodies, while using standard navigation mode.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.fragment.DownloadArticleListFragment;

public class DownloadListActivity extends BaseActivity
implements ActionBar.TabListener{
	DownloadArticleListFragment articleListFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppLayouts.download_list_activity);
		if (!isFinishing()) {
			final ActionBar bar = getSupportActionBar();
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			
			// set action bar title
			String channelId = this.getIntent().getStringExtra("channelId");
			MediaChannel channel = MediaProviderHelper.getChannel(this.getContentResolver(),channelId);
			// A null channel, as from an unknown or missing id, falls back to the generic title.
			if(channel != null)
				bar.setTitle(channel.name);
			else
				bar.setTitle(this.getString(ResourceIds.download_list_title));
			// set back button.
			this.getSupportActionBar().setHomeButtonEnabled(true);
			articleListFragment = (DownloadArticleListFragment)getSupportFragmentManager().findFragmentById(ResourceIdsPrimary.download_article_list_fragment);
			// The fragment is looked up by id right after setContentView, so it has to be declared
			// in this layout.
			articleListFragment.initList(bundleFromIntent(getIntent()));
		}
	}
	/**
	 * Tab events need no handling here.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes the screen; other items go to the base class.
			this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
