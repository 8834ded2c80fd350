/*
 * Lets the user pick the channel for a clock. Row 0 stands for no channel ("-1"), rows 1 to n map
 * to the n stored channels, and row n+1 opens the category list in picker mode; when that screen
 * returns, the channel list is read again. The chosen id is returned as the "channelId" extra, on
 * either Up or Back, only when it differs from the id passed in.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;

import java.util.ArrayList;

public class ClockChannelPickerActivity extends SherlockListActivity {
	private ChannelPickerAdapter adapter = new ChannelPickerAdapter(this);
	private String initialChannelId;
	String selectedChannelId;
	ArrayList<MediaChannel> channels;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		bar.setTitle(this.getString(ResourceIds.clock_channel_picker_title));
		// set back button.
		this.getSupportActionBar().setHomeButtonEnabled(true);

		this.getListView().setBackgroundResource(DrawableRes.channel_picker_background);

		this.selectedChannelId = this.getIntent().getStringExtra("channelId");
		// A missing or empty extra is treated as "-1", the no-channel choice.
		if (this.selectedChannelId == null || this.selectedChannelId.length() == 0)
			this.selectedChannelId = "-1";
		// Kept unchanged so Up and Back can tell whether the user changed the selection.
		this.initialChannelId = this.selectedChannelId;

		this.channels = MediaProviderHelper.getChannelList(this.getContentResolver());

		this.getListView().setAdapter(adapter);
		EudicApplication.applyOrientation(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Example: with 3 channels, position 4 opens the category picker, position 0 selects "-1"
		// and position 2 selects channels.get(1).
		if (position == channels.size() + 1) {
			Intent in = new Intent(this, CategoryListActivity.class);
			in.putExtra("isPickerMode", true);
			startActivityForResult(in, 1);
		} else {
			if (position == 0)
				selectedChannelId = "-1";
			else {
				MediaChannel channel = channels.get(position - 1);
				selectedChannelId = channel.channel_id;
			}
			// Redraws the rows so the new selection is shown.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is read again for every returned result, whatever the request or result code.
		channels = MediaProviderHelper.getChannelList(this.getContentResolver());
		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// An unchanged selection sets no result, so the caller receives the default cancelled
			// result.
			if (!selectedChannelId.equals(initialChannelId)) {
				Intent data = new Intent();
				data.putExtra("channelId", selectedChannelId);
				this.setResult(RESULT_OK, data);
			}
			this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// A changed selection finishes with RESULT_OK and the new id; otherwise the default Back
		// handling runs.
		if (!selectedChannelId.equals(initialChannelId)) {
			Intent data = new Intent();
			data.putExtra("channelId", selectedChannelId);
			this.setResult(RESULT_OK, data);
			this.finish();
		} else
			super.onBackPressed();
	}
}
