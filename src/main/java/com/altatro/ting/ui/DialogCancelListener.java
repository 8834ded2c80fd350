/*
 * Button handler that cancels the dialog, which also fires the dialog's cancel listener if one is
 * set.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final MoveStorageTask owner;

    DialogCancelListener(MoveStorageTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
