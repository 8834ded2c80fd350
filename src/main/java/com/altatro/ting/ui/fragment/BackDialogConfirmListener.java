/*
 * Forwards a click on the back dialog's confirm view to the fragment's callback, and does nothing
 * when no callback is set.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class BackDialogConfirmListener implements android.view.View.OnClickListener {

    final ReaderBackDialogFragment fragment;

    BackDialogConfirmListener(ReaderBackDialogFragment readerbackdialogfragment) {
        fragment = readerbackdialogfragment;
    }

    @Override
    public final void onClick(View view) {
        // The null check lets the dialog be shown without a callback.
        if (fragment.callback != null) {
            fragment.callback.onConfirm();
        }
    }
}
