/*
 * On its broadcast it clears the fragment's loadPending flag and then calls refreshArticles(true);
 * the flag is updated before the refresh starts.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoggedOutReceiver extends BroadcastReceiver {
	final PadSplitViewFragment fragment;

	LoggedOutReceiver(PadSplitViewFragment padsplitviewfragment) {
		super();
		fragment = padsplitviewfragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.loadPending = false;
        fragment.refreshArticles(true);
	}
}
