/*
 * Closes the dialog and then finishes PurchaseWebActivity; which is not checked, so every button
 * does the same.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击监听器：关闭对话框并结束界面。
 */
final class PurchaseDialogDismissListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("hiding")
    final PurchaseWebActivity activity;

    PurchaseDialogDismissListener(PurchaseWebActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        activity.finish();
    }
}
