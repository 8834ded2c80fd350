/*
 * Background task for the settings view that gets a status code from the API client and handles it
 * on the main thread. Zero shows nothing. The auth-invalid code blanks the stored credentials,
 * refreshes the view, broadcasts a local logout and shows the login prompt. Any other code becomes
 * a long toast.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

final class ViewLogoutTask extends AsyncTask<String, Integer, Integer> {
    final SettingFragmentView view;

    private ViewLogoutTask(SettingFragmentView settingFragmentView) {
        this.view = settingFragmentView;
    }

    ViewLogoutTask(SettingFragmentView settingFragmentView, byte b) {
        this(settingFragmentView);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Integer num) {
        Integer status = num;
        // Dismissed for every status, closing the dialog opened by ViewClearDataClickListener.
        this.view.progressDialog.dismiss();
        if (status.intValue() != 0) {
            if (status.intValue() == ResourceIds.error_auth_invalid) {
                // Credentials are set to empty strings rather than deleted.
                JniApi.setAppSetting("tool_auth_UserName", "");
                JniApi.setAppSetting("tool_auth_Password", "");
                JniApi.setAppSetting("tool_auth_UserId", "");
                JniApi.setAppSetting("tool_auth_AccessToken", "");
                // Refreshes the view so it shows the blanked credentials before the broadcast goes
                // out.
                this.view.updateViews();
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.view.getSherlockActivity());
                Intent intent = new Intent();
                intent.setAction("com.altatro.login_out");
                broadcastManager.sendBroadcast(intent);
                this.view.showLoginPromptDialog();
                // Returning here skips the error toast.
                return;
            }
            // The status serves as a string resource id, and duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.view.getSherlockActivity(), this.view.getString(status.intValue()), 1).show();
        }
    }

    @Override // android.os.AsyncTask
    protected final Integer doInBackground(String[] strArr) {
        FrdicApiClient.getInstance();
        return FrdicApiClient.getCount();
    }
}
