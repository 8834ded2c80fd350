/*
 * Shows the outcome of AvatarUploadTask on the UI thread. It closes the progress dialog and toasts
 * success or failure. After a success it also deletes userIcon.jpg from the external storage root
 * and reloads the profile web view.
 */
package com.altatro.ting.ui.fragment;

import android.os.Environment;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;

import java.io.File;

final class AvatarUploadResultRunnable implements Runnable {
    final AvatarUploadTask task;
    final boolean success;

    AvatarUploadResultRunnable(AvatarUploadTask instance, boolean result) {
        task = instance;
        success = result;
    }

    @Override
    public final void run() {
        // An exception in any of these steps is printed and the remaining steps are skipped, so it
        // is not thrown on the UI thread.
        try {
            task.fragment.dismissProgress();
            if (success) {
                Toast.makeText(task.fragment.getSherlockActivity(),
                        task.fragment.getSherlockActivity().getString(ResourceIds.avatarUploadSucceeded), Toast.LENGTH_SHORT)
                        .show();

                // A failed delete is only logged, so the web view still reloads.
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + "/userIcon.jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                task.fragment.webView.getWebView().reload();
            } else {
                Toast.makeText(task.fragment.getSherlockActivity(),
                        task.fragment.getSherlockActivity().getString(ResourceIds.avatarUploadFailed), Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
