/*
 * Background task that syncs channels through the API client and then requests its count for the
 * settings view, returning null in every case.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;

final class ViewSyncTask extends AsyncTask<String, Integer, Integer> {
    final SettingFragmentView view;

    private ViewSyncTask(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    ViewSyncTask(SettingFragmentView settingFragmentView, byte b) {
        this(settingFragmentView);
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
