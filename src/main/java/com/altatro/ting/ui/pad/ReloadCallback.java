/*
 * Task callback for a reload: onStart posts ShowLoadingRunnable, and onResult clears the
 * activity's loading flag at once, on whatever thread calls it, before posting
 * ReloadResultRunnable with the result to the UI thread.
 */
package com.altatro.ting.ui.pad;

import com.altatro.ting.util.widget.TaskCallback;

final class ReloadCallback implements TaskCallback {
	
	ReloadCallback(PadMainPageActivity activity, boolean reloadOnError){
		this.activity = activity;
		this.reloadOnError = reloadOnError;
	}
	
	final PadMainPageActivity activity;
	
	final boolean reloadOnError;
	
	@Override
	public final void onStart(){
		activity.runOnUiThread(new ShowLoadingRunnable(this));
	}
	
	@Override
	public final void onResult(Object result){
		activity.loading = false;
		activity.runOnUiThread(new ReloadResultRunnable(this, result));
	}
	
}
