/*
 * Button handler that closes the network error screen as cancelled.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class NetworkErrorCancelListener implements DialogInterface.OnClickListener {
    final NetWorkErrorActivity activity;

    NetworkErrorCancelListener(NetWorkErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0 is Activity.RESULT_CANCELED; it is set before finish so the caller receives it, and a
        // showing progress dialog is closed first.
        activity.setResult(0);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }
}
