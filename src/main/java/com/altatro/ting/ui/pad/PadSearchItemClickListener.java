/*
 * Opens the channel at the clicked position of the search activity's channel list, passing false
 * for both of NetworkUtil.openChannel's flags.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.AdapterView;

import com.altatro.ting.util.NetworkUtil;

final class PadSearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

		final PadSearchFragmentActivity activity;
		
		PadSearchItemClickListener(PadSearchFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			NetworkUtil.openChannel(activity, activity.channels.get(position), false, false);
		}
}
