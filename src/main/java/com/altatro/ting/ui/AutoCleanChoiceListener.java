/*
 * Dialog choice handler that saves the picked auto-clean option in the default shared preferences
 * and then redraws the cache manager list.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class AutoCleanChoiceListener implements DialogInterface.OnClickListener {
    final CacheManagerListActivity activity;

    AutoCleanChoiceListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stores the zero-based index of the choice itself, so picking the third item saves 2;
        // commit writes synchronously before the list is redrawn.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_auto_clean_cache", which).commit();
        activity.adapter.notifyDataSetChanged();
    }
}
