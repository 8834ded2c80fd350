/*
 * On a button press, resets the sync record through JniApi with the handle from ptr_Customize()
 * and finishes the host activity; which button was pressed is not checked.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

final class UserSyncResetConfirmListener implements DialogInterface.OnClickListener {
    final UserProfileFragment fragment;

    UserSyncResetConfirmListener(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        JniApi.resetDatabaseSyncRecord(JniApi.ptr_Customize());
        fragment.getSherlockActivity().finish();
    }
}
