/*
 * Runs the version check on a background thread. doInBackground returns
 * FrdicApiClient.checkVersion's JSON text, or the marker "error" if it throws. onPostExecute
 * dismisses the checker's spinner and records the check time for any usable reply. It then parses
 * the JSON: a "version" key opens the update dialog with version, info and url. Otherwise a "no
 * update" toast appears, but only for manual checks. The first parameter decides whether the check
 * is manual.
 */
package com.altatro.ting.util;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

import java.util.HashMap;

final class UpdateCheckTask extends AsyncTask {
    final CacheCleaner checker;
    private String manualCheck;

    private UpdateCheckTask(CacheCleaner checker) {
        this.checker = checker;
    }

    UpdateCheckTask(CacheCleaner checker, byte b) {
        this(checker);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String[] strings = (String[]) params;
        if (strings.length > 0) {
            manualCheck = strings[0];
        }
        String json;
        try {
            FrdicApiClient client = FrdicApiClient.getInstance();
            json = client.checkVersion();
        } catch (Exception e) {
            json = "error";
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(Object result) {
        String json = (String) result;
        if (checker.progressDialog != null) {
            checker.progressDialog.dismiss();
        }
        // "show-toast" from the dialog flow gives true; the empty string from the daily check
        // gives false.
        boolean showToast = manualCheck != null && manualCheck.length() > 0;

        if (json != null && json.length() > 0) {
            // The failure toast appears for both manual and automatic checks.
            if ("error".equals(json)) {
                java.lang.String show = checker.activity.getString(ResourceIds.updateCheckFailed);
                Toast.makeText(checker.activity, show, Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(checker.activity);
                // The time is stored before parsing, so even an unparsable reply delays the next
                // automatic check by a day.
                prefs.edit().putLong(CacheCleaner.LAST_CHECK_TIME_KEY, System.currentTimeMillis())
                        .commit();
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // A non-string value for version, info or url makes a cast throw, which is
                    // only logged.
                    HashMap map = gson.fromJson(json, HashMap.class);
                    if (map.containsKey("version")) {
                        String version = (String) map.get("version");
                        String info = (String) map.get("info");
                        String downloadUrl = (String) map.get("url");
                        checker.showUpdateDialog(version, info, downloadUrl);
                    } else if (showToast) {
                        java.lang.String show = checker.activity.getString(ResourceIds.noUpdateAvailable);
                        Toast.makeText(checker.activity, show, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A null or empty reply is treated as no update available.
            if (showToast) {
                java.lang.String show = checker.activity.getString(ResourceIds.noUpdateAvailable);
                Toast.makeText(checker.activity, show, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
