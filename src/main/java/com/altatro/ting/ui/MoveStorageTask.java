/*
 * Moves the app's data folder from the activity's defaultPath to its selectedPath in the
 * background and reports the outcome as a code from 0 to 4. The constructor, run on the UI thread,
 * puts a horizontal progress dialog on the shared activity.progressDialog field. moveStorage runs
 * in doInBackground while three progress listeners feed reportProgress, and onPostExecute
 * dismisses the dialog and picks a toast or dialog by code. A successful move updates
 * AppConstants.MAIN_LOCAL_ROOT_PATH, the activity and the stored preference, so later code reads
 * the new root.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.altatro.dict.LocalStorage;
import com.altatro.dict.AppConstants;
import com.altatro.dict.util.JniApi;
import com.altatro.dict.util.StorageRootLister;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;

import java.io.File;
import java.io.IOException;

final class MoveStorageTask extends AsyncTask {
    final SwitchLocalStorageActivity activity;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return moveStorage();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Codes: 0 nothing moved or an I/O error, 1 too little space, 2 copy failed and rolled
        // back, 3 moved, 4 LocalStorage.canMove returned false.
        Integer integer = (Integer) obj;
        super.onPostExecute(integer);
        activity.progressDialog.dismiss();
        switch (integer) {
            case 0:
                // Rebinding resets the list checkboxes to the unchanged defaultPath.
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageUnchanged), 0).show();
                break;
            case 1:
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageNotEnoughSpace), 0).show();
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageCopyFailed), 0).show();
                break;
            case 3:
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageMoveSucceeded), 0).show();
                // The global root, the activity's default and the saved preference all switch to
                // the new path, so a later move starts from here.
                AppConstants.MAIN_LOCAL_ROOT_PATH = activity.selectedPath;
                activity.defaultPath = activity.selectedPath;
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(AppConstants.MAIN_PATH_PREF_KEY, AppConstants.MAIN_LOCAL_ROOT_PATH).commit();
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(AppConstants.MAIN_PATH_PREF_KEY, AppConstants.MAIN_LOCAL_ROOT_PATH).commit();
                try {
                    // Failures here are only logged; the move itself has already finished.
                    activity.showWarningDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4: {
                // The dialog is not cancelable, so the user must pick a button: one gets
                // DialogCancelListener, and the other removes the lock and runs a new task.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(ResourceIds.storageLockedMessage)).setCancelable(false).setPositiveButton(activity.getString(ResourceIds.storageLockedCancel), new DialogCancelListener(this)).setNegativeButton(activity.getString(ResourceIds.storageRemoveLockRetry), new RemoveLockRetryListener(this));
                builder.create().show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final void onProgressUpdate(Object aobj[]) {
        // Values come from reportProgress as [message, percent text, phase flag]; phase "1"
        // switches the title to the deleting text.
        String[] as = (String[]) aobj;
        super.onProgressUpdate(as);
        try {
            int i = Integer.parseInt(as[1]);
            if ("1".equals(as[2]))
                activity.progressDialog.setTitle(activity.getString(ResourceIds.storageDeletingTitle));
            activity.progressDialog.setMessage(as[0]);
            activity.progressDialog.setProgress(i);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    MoveStorageTask(SwitchLocalStorageActivity switchlocalstorageactivity) {
        this.activity = switchlocalstorageactivity;
        // The dialog lives on the activity, so a retried task replaces it with its own.
        activity.progressDialog = new ProgressDialog(switchlocalstorageactivity);
        activity.progressDialog.setTitle(switchlocalstorageactivity.getString(ResourceIds.storageMovingTitle));
        activity.progressDialog.setMessage((new StringBuilder()).append("update").append("...").toString());
        activity.progressDialog.setIndeterminate(false);
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that the published percentages fill.
        activity.progressDialog.setProgressStyle(1);
        activity.progressDialog.show();
        activity.progressDialog.setCanceledOnTouchOutside(false);
    }

    // Lets the copy and delete progress listeners publish progress for this task.
    void reportProgress(String... values) {
        publishProgress(values);
    }

    private Integer moveStorage() {
        EudicApplication.syncSubscribeService();
        Integer integer;
        try {
            // A false canMove ends the task with code 4 before any file is touched.
            if (!LocalStorage.canMove()) {
                integer = Integer.valueOf(4);
            } else {
                File dataDir = new File(activity.defaultPath, activity.getString(ResourceIds.dataDirName));
                // No data folder at the current root, or no chosen target, means there is nothing
                // to move: code 0.
                if (!dataDir.exists()) {
                    integer = Integer.valueOf(0);
                } else if (activity.selectedPath == null) {
                    integer = Integer.valueOf(0);
                } else {
                    String s = activity.selectedPath;
                    // Integer division turns free space into whole mebibytes, so 1,572,864 bytes
                    // free gives 1; that number is compared with what getDirectorySize returns for
                    // the data folder.
                    if (new File(s).getUsableSpace() / 1048576 < StorageRootLister.getDirectorySize(dataDir)) {
                        integer = Integer.valueOf(1);
                    } else {
                        // The MOVING_CONFIG_NAME marker under the old data folder is made before
                        // copying; both failure paths below delete it again.
                        LocalStorage.makePathDir(new File(dataDir, AppConstants.MOVING_CONFIG_NAME));
                        File targetDir = new File(activity.selectedPath, activity.getString(ResourceIds.dataDirName));
                        LocalStorage.makePathDir(targetDir);
                        JniApi.dealloc();
                        try {
                            StorageRootLister.copyRecursively(dataDir, targetDir, new CopyProgressListener(this));
                        } catch (IOException ioexception1) {
                            ioexception1.printStackTrace();
                            // A failed copy deletes the partial target folder, using phase "0" so
                            // the title still reads moving, and returns 2 with the old data left
                            // in place.
                            StorageRootLister.deleteRecursively(targetDir.getAbsolutePath(), new RollbackProgressListener(this));
                            // the library stays where it was, so it is no longer moving
                            new File(dataDir, AppConstants.MOVING_CONFIG_NAME).delete();
                            return Integer.valueOf(2);
                        }
                        // File.delete removes a folder only when it is empty, so a non-empty
                        // config folder stays and goes with the recursive delete below.
                        File configDir = new File(dataDir, AppConstants.CONFIG_DIR_NAME);
                        if (configDir.exists())
                            configDir.delete();
                        // The target gets an empty config folder of its own.
                        LocalStorage.makePathDir(new File(targetDir, AppConstants.CONFIG_DIR_NAME));
                        try {
                            // Errors while deleting the old folder are only logged; the result is
                            // still 3 because the copy completed.
                            StorageRootLister.deleteRecursively(dataDir.getAbsolutePath(), new DeleteProgressListener(this));
                        } catch (IOException ioexception2) {
                            ioexception2.printStackTrace();
                        }
                        integer = Integer.valueOf(3);
                    }
                }
            }
        } catch (IOException ioexception) {
            try {
                // An IOException from the steps outside the copy clears the moving marker at the
                // old root and reports 0; a failure while clearing it is only logged.
                File movingConfig = new File(new File(activity.defaultPath, activity.getString(ResourceIds.dataDirName)), AppConstants.MOVING_CONFIG_NAME);
                if (movingConfig.exists())
                    movingConfig.delete();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            integer = Integer.valueOf(0);
        }
        return integer;
    }

    private void showMoveResult(Integer integer) {
        super.onPostExecute(integer);
        activity.progressDialog.dismiss();
        switch (integer) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageUnchanged), 0).show();
                break;
            case 1:
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageNotEnoughSpace), 0).show();
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageCopyFailed), 0).show();
                break;
            case 3:
                Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.storageMoveSucceeded), 0).show();
                AppConstants.MAIN_LOCAL_ROOT_PATH = activity.selectedPath;
                activity.defaultPath = activity.selectedPath;
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(AppConstants.MAIN_PATH_PREF_KEY, AppConstants.MAIN_LOCAL_ROOT_PATH).commit();
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(AppConstants.MAIN_PATH_PREF_KEY, AppConstants.MAIN_LOCAL_ROOT_PATH).commit();
                try {
                    activity.showWarningDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4: {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(ResourceIds.storageLockedMessage)).setCancelable(false).setPositiveButton(activity.getString(ResourceIds.storageLockedCancel), new DialogCancelListener(this)).setNegativeButton(activity.getString(ResourceIds.storageRemoveLockRetry), new RemoveLockRetryListener(this));
                builder.create().show();
                break;
            }
            default:
                break;
        }
    }

    private void showProgress(String as[]) {
        super.onProgressUpdate(as);
        try {
            int i = Integer.parseInt(as[1]);
            if ("1".equals(as[2]))
                activity.progressDialog.setTitle(activity.getString(ResourceIds.storageDeletingTitle));
            activity.progressDialog.setMessage(as[0]);
            activity.progressDialog.setProgress(i);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
