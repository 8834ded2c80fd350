/*
 * Reports option 0 to the dialog's listener when one is set, and dismisses the dialog whether or
 * not a listener is present.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class HeadIconOptionZeroListener implements View.OnClickListener {
    final UserChangeHeadIconDialogFragment fragment;

    HeadIconOptionZeroListener(UserChangeHeadIconDialogFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onOptionSelected(0);
        }
        fragment.dismiss();
    }
}
