/*
 * Runs the check-in request through AccountApi.checkIn() inside run(), then posts the returned
 * status to SignInResultRunnable on the UI thread, unless the activity is null or finishing.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;

import com.altatro.ting.data.AccountApi;

final class SignInTask implements Runnable {
    final UserProfileFragment fragment;

    SignInTask(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void run() {
        AccountApi api = new AccountApi(fragment.getSherlockActivity());
        int result = api.checkIn();
        Activity activity = fragment.getSherlockActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new SignInResultRunnable(this, result));
    }
}
