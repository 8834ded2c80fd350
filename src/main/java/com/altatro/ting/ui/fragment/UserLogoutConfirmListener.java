/*
 * On a button press, resets the database for logout through JniApi with the handle from
 * ptr_Customize(), clears the fragment's subscription cache, then finishes the host activity.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

final class UserLogoutConfirmListener implements DialogInterface.OnClickListener {
    final UserProfileFragment fragment;

    UserLogoutConfirmListener(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        JniApi.resetDatabaseForLogout(JniApi.ptr_Customize());
        fragment.clearSubscribeCache();
        fragment.getSherlockActivity().finish();
    }
}
