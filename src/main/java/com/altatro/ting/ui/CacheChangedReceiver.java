/*
 * Refreshes the cache manager list when a broadcast arrives: every received intent, whatever its
 * action or extras, makes the activity's adapter redraw its rows from current data.
 */
package com.altatro.ting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CacheChangedReceiver extends BroadcastReceiver {
    final CacheManagerListActivity activity;

    CacheChangedReceiver(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
