/*
 * Background task that syncs channels through the API client and then requests its count,
 * returning null either way.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;

final class SyncTask extends AsyncTask<String, Integer, Integer> {
    final SettingFragment fragment;

    private SyncTask(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    SyncTask(SettingFragment settingFragment, byte b) {
        this(settingFragment);
    }

    @Override // android.os.AsyncTask
    protected final Integer doInBackground(String[] strArr) {
        try {
            FrdicApiClient.getInstance().syncChannels();
            FrdicApiClient.getInstance();
            FrdicApiClient.getCount();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
