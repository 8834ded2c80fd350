/*
 * Sends a password reset request off the UI thread. onPreExecute shows a spinner that cannot be
 * cancelled, and doInBackground passes the first argument to AccountApi.resetPassword.
 * onPostExecute dismisses the spinner and reports the outcome.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.AccountApi;

final class ResetPasswordTask extends AsyncTask<String, Integer, String> {
    final ResetPasswordActivity activity;
    private ProgressDialog progressDialog;

    ResetPasswordTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        AccountApi api = new AccountApi(activity);
        // Requires at least one argument; only params[0] is used.
        return api.resetPassword(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {

        // progressDialog is set in onPreExecute, which AsyncTask runs before this method.
        progressDialog.dismiss();

        // A non-null result is shown as the server message, and OK finishes the activity. Null
        // means failure: a long toast appears and the activity stays open for a retry.
        if (result != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getString(ResourceIds.resetPasswordTitle));
            alertDialog.setMessage(result);
            alertDialog.setButton(activity.getString(android.R.string.ok), new ResetPasswordFinishListener(this));
            alertDialog.show();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(ResourceIds.resetPasswordFailed),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(ResourceIds.loadingMessage));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot leave the screen while the request is pending.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
}
