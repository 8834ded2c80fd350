/*
 * Defers each received broadcast to an ArticleListNetworkRunnable posted on a new Handler, which
 * binds to the looper of the thread running onReceive, so the work runs after onReceive returns.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

final class ArticleListNetworkReceiver extends BroadcastReceiver {
    final ArticleListFragment fragment;

    ArticleListNetworkReceiver(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        new Handler().post(new ArticleListNetworkRunnable(this, intent));
    }
}
