/*
 * Uploads the avatar bytes through AccountApi inside run(), blocking until the call returns, then
 * hands the boolean result to AvatarUploadResultRunnable on the UI thread.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;

import com.altatro.ting.data.AccountApi;

final class AvatarUploadTask implements Runnable {
    final UserProfileFragment fragment;
    final byte[] imageBytes;

    AvatarUploadTask(UserProfileFragment instance, byte[] bytes) {
        fragment = instance;
        imageBytes = bytes;
    }

    @Override
    public final void run() {
        AccountApi api = new AccountApi(fragment.getSherlockActivity());
        boolean result = api.uploadAvatar(imageBytes);
        Activity activity = fragment.getSherlockActivity();
        // If the activity is gone or finishing, the result is dropped: no toast is shown and the
        // progress dialog is not dismissed by this path.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new AvatarUploadResultRunnable(this, result));
    }
}
