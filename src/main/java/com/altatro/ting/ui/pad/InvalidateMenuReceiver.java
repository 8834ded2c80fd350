/*
 * Broadcast receiver that, on any intent, posts an InvalidateMenuRunnable to the activity's UI
 * thread so the options menu and user info are rebuilt there; any exception while posting is
 * dropped silently.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InvalidateMenuReceiver extends BroadcastReceiver {
	
	InvalidateMenuReceiver(PadMainPageActivity activity){
		this.activity = activity;
	}
	
	final PadMainPageActivity activity;
	
	@Override
	public final void onReceive(Context context, Intent intent){
		try {
			activity.runOnUiThread(new InvalidateMenuRunnable(this));
		} catch (Exception e){
		}
	}
	
}
