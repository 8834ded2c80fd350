/*
 * Starts a nickname change through fragment.processAsync only when the typed name is non-empty and
 * differs from the name the dialog opened with.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

final class UserNameEditConfirmListener implements DialogInterface.OnClickListener {
    final UserProfileFragment fragment;
    final EditText editText;
    final String originalName;

    UserNameEditConfirmListener(UserProfileFragment instance, EditText et, String name) {
        fragment = instance;
        editText = et;
        originalName = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String inputName = editText.getText().toString();
        if (!TextUtils.isEmpty(inputName)) {
            // No trimming is done: with "Tom" as the original name, "Tom" is skipped but " Tom" is
            // sent.
            if (!inputName.equals(originalName)) {
                fragment.processAsync(inputName);
            }
        }
    }
}
