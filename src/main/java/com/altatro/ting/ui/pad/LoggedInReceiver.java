/*
 * On its broadcast it sets the fragment's loadPending flag and then calls refreshArticles(true);
 * LoggedOutReceiver does the same but clears the flag.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoggedInReceiver extends BroadcastReceiver {
    final PadSplitViewFragment fragment;

    LoggedInReceiver(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        fragment.loadPending = true;
        fragment.refreshArticles(true);
    }
}
