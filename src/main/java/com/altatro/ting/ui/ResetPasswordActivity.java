/*
 * Screen where the user enters an account and taps send to request a password reset. An empty
 * field brings up an alert; otherwise ResetPasswordTask runs in the background with the entered
 * text. The activity is its own click listener, and only the send button registers it. The home
 * button hides the soft keyboard and closes the screen.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.util.NetworkUtil;

public class ResetPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.reset_password);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(ResourceIds.reset_password_title));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        Button send = (Button) findViewById(ResourceIdsPrimary.send_button);
        send.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        EditText account = (EditText) findViewById(ResourceIdsPrimary.account_edit);
        // Only a zero-length entry is rejected; spaces alone pass through to the task.
        if (account.getText().toString().length() == 0) {
            AlertDialog dialog = new AlertDialog.Builder(ResetPasswordActivity.this).create();
            dialog.setTitle(getString(ResourceIds.alert_title));
            dialog.setMessage(getString(ResourceIds.reset_password_empty_message));
            dialog.setButton(getString(android.R.string.ok),
                    new ResetPasswordNoOpClickListener(ResetPasswordActivity.this));
            dialog.show();
        } else {
            ResetPasswordTask resetTask = new ResetPasswordTask(ResetPasswordActivity.this);
            // On Honeycomb and later the task runs on the shared thread pool rather than the
            // default serial executor; older versions use plain execute.
            if (NetworkUtil.hasHoneycomb()) {
                resetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        account.getText().toString());
            } else {
                resetTask.execute(account.getText().toString());
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // getCurrentFocus can be null when nothing has focus; the resulting exception is
            // swallowed so finish still runs.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            } catch (Exception ex) {
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
