/*
 * Restarts the app from a dialog button: it dismisses the dialog, starts the package's own launch
 * activity with FLAG_ACTIVITY_CLEAR_TOP (0x4000000), then ends the process with System.exit.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class CacheRestartListener implements DialogInterface.OnClickListener {
    final CacheManagerListActivity activity;

    CacheRestartListener(CacheManagerListActivity cachemanagerlistactivity) {
        this.activity = cachemanagerlistactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        try {
            Intent launchIntent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            launchIntent.addFlags(0x4000000);
            activity.startActivity(launchIntent);
            // The launch is requested first, so the app comes back once the process is gone.
            System.exit(0);
            return;
        } catch (Exception exception) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity;
            // the resulting exception lands here and the process keeps running.
            exception.printStackTrace();
        }
    }

}
