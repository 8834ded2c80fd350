/*
 * Broadcast receiver that rebuilds the application's activity helper whenever it receives any
 * intent, working on the receiving thread without posting to the UI thread.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.EudicApplication;

final class ReloadDataReceiver extends BroadcastReceiver {
	
	ReloadDataReceiver(PadMainPageActivity activity){
		this.activity = activity;
	}
	
	final PadMainPageActivity activity;
	
	@Override
	public final void onReceive(Context context, Intent intent){
		// tear down the current helper, then set it up again
		try {
			EudicApplication.getActivityHelper().shutdown();
			EudicApplication.getActivityHelper().getStorage().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if teardown threw, since that exception was caught and logged.
		EudicApplication.initActivityHelper(activity);
	}
	
}
