/*
 * Runs on the UI thread: rebuilds the activity's options menu, then refreshes its user info
 * display.
 */
package com.altatro.ting.ui.pad;

final class InvalidateMenuRunnable implements Runnable {
	
	InvalidateMenuRunnable(InvalidateMenuReceiver receiver){
		this.receiver = receiver;
	}
	
	final InvalidateMenuReceiver receiver;
	
	@Override
	public final void run(){
		receiver.activity.supportInvalidateOptionsMenu();
		receiver.activity.setupUserInfo();
	}
	
}
