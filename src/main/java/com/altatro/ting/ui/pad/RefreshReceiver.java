/*
 * Broadcast receiver that, on any intent, posts a HideLoadingRefreshRunnable to the activity's UI
 * thread to hide the loading view and refresh the current page.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	
	RefreshReceiver(PadMainPageActivity activity){
		this.activity = activity;
	}
	
	final PadMainPageActivity activity;
	
	@Override
	public final void onReceive(Context context, Intent intent){
		activity.runOnUiThread(new HideLoadingRefreshRunnable(this));
	}
	
}
