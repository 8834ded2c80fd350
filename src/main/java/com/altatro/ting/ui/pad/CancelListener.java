/*
 * Dialog cancel listener that keeps a reference to its fragment but takes no action when the
 * dialog is cancelled.
 */
package com.altatro.ting.ui.pad;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final PadSplitViewFragment fragment;

    CancelListener(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
    }
    
    public final void onCancel(DialogInterface dialog) {
    }
}
