/*
 * Exit handler for a splash dialog: it dismisses the dialog and ends the process with
 * System.exit(0); any exception in that block is printed.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class SplashExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        try {
            System.exit(0);
            Intent intent =
                    activity.getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    activity.getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            // 处理运行时错误
            e.printStackTrace();
        }
    }
}
