/*
 * Button handler for the network error screen with an empty body, so a click triggers nothing
 * beyond the dialog's own handling.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class NetworkErrorNoOpListener implements DialogInterface.OnClickListener {
    final NetWorkErrorActivity activity;

    NetworkErrorNoOpListener(NetWorkErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
