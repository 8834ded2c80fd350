/*
 * Cancelling the dialog resets the database sync record through JniApi and finishes the host
 * activity, the same outcome as UserSyncResetConfirmListener.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.dict.util.JniApi;

final class UserSyncResetCancelListener implements DialogInterface.OnCancelListener {
    final UserProfileFragment fragment;

    UserSyncResetCancelListener(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        JniApi.resetDatabaseSyncRecord(JniApi.ptr_Customize());
        fragment.getSherlockActivity().finish();
    }
}
