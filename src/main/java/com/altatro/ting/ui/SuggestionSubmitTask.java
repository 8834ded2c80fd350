/*
 * Sends a user suggestion to a feedback web service in the background. onPreExecute shows a
 * blocking spinner, sendSuggestion posts the form and returns "ok" or an empty string, and
 * onPostExecute swaps the spinner for a result dialog. On success the dialog's button closes
 * SuggestionActivity through FinishOnClickListener. On failure the dialog has no button and the
 * activity stays open.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class SuggestionSubmitTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final SuggestionActivity activity;

    private SuggestionSubmitTask(SuggestionActivity suggestionactivity) {
        this.activity = suggestionactivity;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the private one.
     */
    SuggestionSubmitTask(SuggestionActivity suggestionactivity, byte byte0) {
        this(suggestionactivity);
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // Expects two strings: index 0 for the sender and index 1 for the suggestion text.
        return sendSuggestion((String[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        progressDialog.dismiss();
        obj = (new android.app.AlertDialog.Builder(activity)).create();
        ((AlertDialog) (obj)).setTitle(activity.getString(ResourceIds.appName));
        // sendSuggestion returns a non-null string on every path, so this equals call cannot
        // throw.
        if (s.equals("ok")) {
            ((AlertDialog) (obj)).setMessage(activity.getString(ResourceIds.suggestionSent));
            s = activity.getString(android.R.string.ok);
            ((AlertDialog) (obj)).setButton(s, new FinishOnClickListener(this));
        } else {
            ((AlertDialog) (obj)).setMessage(activity.getString(ResourceIds.suggestionSendFailed));
        }
        ((AlertDialog) (obj)).show();
    }

    private String sendSuggestion(String as[]) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("http://api.feedback-service.example/api/v2/appsupport/sendsuggestion");
        String s;
        try {
            List list = new ArrayList(2);
            list.add(new BasicNameValuePair("name", as[0]));
            list.add(new BasicNameValuePair("email", as[0]));
            list.add(new BasicNameValuePair("qtype", "\u6539\u8fdb\u5efa\u8bae"));
            list.add(new BasicNameValuePair("q", as[1]));
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // Builds the app name, " Android Ver ", the package versionName, then " ; " and the
            // text from NetworkUtil.getDeviceInfo.
            String product = String.format("%1$s Android Ver %2$s", new Object[] {
                    activity.getString(ResourceIds.appName), versionName
            }) + " ; " + NetworkUtil.getDeviceInfo();
            list.add(new BasicNameValuePair("product", product));
            // All fields go out as one URL-encoded form body in UTF-8.
            httppost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
            int i = httpclient.execute(httppost).getStatusLine().getStatusCode();
            // Only HTTP 200 counts as sent; any other status, or any exception, falls through to
            // the empty result.
            if (i == 200) {
                s = "ok";
                return s;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Runs on every path, including the early return of "ok", so the client's connections
            // are released.
            httpclient.getConnectionManager().shutdown();
        }
        s = "";
        return s;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        // Style 0 is ProgressDialog.STYLE_SPINNER; the dialog is not cancelable, so the user waits
        // for the result dialog.
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(activity.getString(ResourceIds.suggestionSending));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showResult(String s) {
        progressDialog.dismiss();
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(activity)).create();
        alertdialog.setTitle(activity.getString(ResourceIds.appName));
        if (s.equals("ok")) {
            alertdialog.setMessage(activity.getString(ResourceIds.suggestionSent));
            s = activity.getString(android.R.string.ok);
            alertdialog.setButton(s, new FinishOnClickListener(this));
        } else {
            alertdialog.setMessage(activity.getString(ResourceIds.suggestionSendFailed));
        }
        alertdialog.show();
    }
}
