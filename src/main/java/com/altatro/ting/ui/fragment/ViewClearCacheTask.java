/*
 * Background task that fetches a status code from the API client and reports it to the settings
 * view on the main thread.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.ting.data.FrdicApiClient;

final class ViewClearCacheTask extends AsyncTask<String, Integer, Integer> {
    final SettingFragmentView view;

    private ViewClearCacheTask(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    ViewClearCacheTask(SettingFragmentView settingFragmentView, byte b) {
        this(settingFragmentView);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Integer num) {
        Integer status = num;
        // The progress dialog is dismissed whatever the status.
        this.view.progressDialog.dismiss();
        // Zero means success. Any other value is a string resource id and is shown as a long
        // toast.
        if (status.intValue() != 0) {
            Toast.makeText(this.view.getSherlockActivity(), this.view.getString(status.intValue()), 1).show();
        }
        // Called after any toast, for both success and failure.
        this.view.onTaskFinished();
    }

    @Override // android.os.AsyncTask
    protected final Integer doInBackground(String[] strArr) {
        FrdicApiClient.getInstance();
        return FrdicApiClient.getCount();
    }
}
