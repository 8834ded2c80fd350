/*
 * UI-thread step that shows the activity's loading view and then marks the activity as loading
 * until ReloadCallback.onResult clears the flag.
 */
package com.altatro.ting.ui.pad;

import com.altatro.ting.util.NetworkUtil;

final class ShowLoadingRunnable implements Runnable {
	
	ShowLoadingRunnable(ReloadCallback callback){
		this.callback = callback;
	}
	
	final ReloadCallback callback;
	
	@Override
	public final void run(){
		NetworkUtil.showView(callback.activity.loadingView);
		callback.activity.loading = true;
	}
	
}
