/*
 * Dialog button listener that holds its fragment but takes no action for any button that is
 * clicked.
 */
package com.altatro.ting.ui.pad;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final PadSplitViewFragment fragment;

    DismissClickListener(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        return;
    }
}
