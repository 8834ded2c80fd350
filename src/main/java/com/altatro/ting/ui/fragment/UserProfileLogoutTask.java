/*
 * Performs a local logout. The background step does no work. On the UI thread the task closes the
 * progress dialog, blanks the four stored auth settings, broadcasts the logout within the app and
 * calls fragment.showClearConfirm().
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;

final class UserProfileLogoutTask extends AsyncTask<Object, Object, Integer> {
    final UserProfileFragment fragment;

    private UserProfileLogoutTask(UserProfileFragment instance) {
        fragment = instance;
    }

    UserProfileLogoutTask(UserProfileFragment instance, byte unused) {
        this(instance);
    }

    @Override
    protected final Integer doInBackground(Object[]  params) {
        // Reports success without a server request
        return ResourceIds.logoutSuccess;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        fragment.progressDialog.dismiss();
        // A result of 0 does nothing; any value other than logoutSuccess is used as a string
        // resource id for a long toast.
        if (result != 0) {
            if (result == ResourceIds.logoutSuccess) {
                JniApi.setAppSetting("tool_auth_UserName", "");
                JniApi.setAppSetting("tool_auth_Password", "");
                JniApi.setAppSetting("tool_auth_UserId", "");
                JniApi.setAppSetting("tool_auth_AccessToken", "");


                // Only receivers in this app that are registered through LocalBroadcastManager get
                // this com.altatro.login_out broadcast.
                Intent mIntent = new Intent("com.altatro.login_out");
                LocalBroadcastManager.getInstance(fragment.getSherlockActivity()).sendBroadcast(mIntent);
                fragment.showClearConfirm();
            } else {
                Toast.makeText(fragment.getSherlockActivity(), fragment.getString(result), Toast.LENGTH_LONG).show();
            }
        }
    }
}
