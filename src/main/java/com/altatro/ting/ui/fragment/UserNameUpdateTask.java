/*
 * Sends the new nickname with AccountApi.updateNickname() inside run(). It then posts the result
 * code to UserNameUpdateResultRunnable on the UI thread, which reads the name back from this task,
 * unless the activity is null or finishing.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;

import com.altatro.ting.data.AccountApi;

final class UserNameUpdateTask implements Runnable {
    final UserProfileFragment fragment;
    final String name;

    UserNameUpdateTask(UserProfileFragment instance, String userName) {
        fragment = instance;
        name = userName;
    }

    @Override
    public final void run() {
        AccountApi api = new AccountApi(fragment.getSherlockActivity());

        int result = api.updateNickname(name);
        Activity activity = fragment.getSherlockActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new UserNameUpdateResultRunnable(this, result));
    }
}
