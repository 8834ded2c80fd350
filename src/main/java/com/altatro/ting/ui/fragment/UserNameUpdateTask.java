package com.altatro.ting.ui.fragment;

import com.altatro.ting.data.AccountApi;

/**
 * Sends the new nickname on a background thread and reports the result code on the UI thread.
 */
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
        // The activity may have closed during the request; the result is dropped then.
        if (fragment.getSherlockActivity() == null || fragment.getSherlockActivity().isFinishing()) {
            return;
        }
        fragment.getSherlockActivity().runOnUiThread(new UserNameUpdateResultRunnable(this, result));
    }
}
