/*
 * Reports option 1 to the dialog's listener if one is set, then dismisses the dialog either way,
 * so a missing listener still closes it.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class HeadIconOptionOneListener implements View.OnClickListener {
    final UserChangeHeadIconDialogFragment fragment;

    HeadIconOptionOneListener(UserChangeHeadIconDialogFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onOptionSelected(1);
        }
        fragment.dismiss();
    }
}
