/*
 * Background task that asks the API client for a status code and reacts to it on the main thread.
 * Zero means success and shows nothing. The auth-invalid code blanks the stored credentials,
 * refreshes the settings list, broadcasts a logout locally and offers to clear the cache. Any
 * other code is shown as a long toast from the string resource it names.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

final class LogoutTask extends AsyncTask<String, Integer, Integer> {
    final SettingFragment fragment;

    private LogoutTask(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    LogoutTask(SettingFragment settingFragment, byte b) {
        this(settingFragment);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Integer num) {
        Integer status = num;
        this.fragment.progressDialog.dismiss();
        if (status.intValue() != 0) {
            // Stored sign-in values are set to empty strings rather than removed.
            if (status.intValue() == ResourceIds.error_auth_invalid) {
                JniApi.setAppSetting("tool_auth_UserName", "");
                JniApi.setAppSetting("tool_auth_Password", "");
                JniApi.setAppSetting("tool_auth_UserId", "");
                JniApi.setAppSetting("tool_auth_AccessToken", "");
                // Refreshes the settings rows so they show the blanked credentials.
                this.fragment.adapter.notifyDataSetChanged();
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.fragment.getSherlockActivity());
                Intent intent = new Intent();
                intent.setAction("com.altatro.login_out");
                broadcastManager.sendBroadcast(intent);
                this.fragment.showClearCacheDialog();
                // Returns early so no error toast follows the cache dialog.
                return;
            }
            // The status also serves as a string resource id, and duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getSherlockActivity(), this.fragment.getString(status.intValue()), 1).show();
        }
    }

    @Override // android.os.AsyncTask
    protected final Integer doInBackground(String[] strArr) {
        FrdicApiClient.getInstance();
        return FrdicApiClient.getCount();
    }
}
