/*
 * Shown when the network is unavailable, offering a retry button and a confirmation dialog on
 * Back. A retry click replaces any open progress dialog with a non-cancellable spinner, hides the
 * retry button and starts a CheckNetworkTask in the background. Back builds a dialog whose
 * positive and negative buttons go to NetworkErrorCancelListener and NetworkErrorNoOpListener,
 * while the Up button is consumed without leaving.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.util.NetworkUtil;

public class NetWorkErrorActivity extends BaseActivity implements
		View.OnClickListener {
	Button retryButton;
	/**
	 * The single progress dialog this screen keeps; dismissed and replaced on each retry.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppLayouts.network_error_activity);
		final ActionBar bar = getSupportActionBar();
		bar.setTitle(this.getString(ResourceIds.network_error_title));
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		bar.setHomeButtonEnabled(true);
		bar.setTitle(ResourceIds.app_title);
		retryButton = (Button) this.findViewById(ResourceIdsPrimary.retry_button);
		retryButton.setOnClickListener(this);
	}

	public void onClick(View v) {

		// The previous dialog is dismissed first so repeated clicks never stack spinners.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(this.getString(ResourceIds.checking_network_message));
		progressDialog.setIndeterminate(true);
		// Not cancellable, so the user cannot dismiss it while the check runs.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The retry button is hidden while the check runs.
		retryButton.setVisibility(View.GONE);
		CheckNetworkTask task = new CheckNetworkTask(this, (byte) 0);
		// run on the thread pool where the platform supports it
		if (NetworkUtil.hasHoneycomb())
			task.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
		else
			task.execute("");
	}
	
	private void showProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(this.getString(ResourceIds.checking_network_message));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up is reported as handled but does nothing, so the screen cannot be left that way.
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void showErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(this.getString(ResourceIds.back_dialog_title));
        // The app title fills the placeholder in the message resource.
        alertDialog.setMessage(String.format(
        		this.getString(ResourceIds.back_dialog_message),this.getString(ResourceIds.app_title)));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
        		this.getString(ResourceIds.back_dialog_positive),new NetworkErrorCancelListener(this));
        // Cancelable lets the dialog be dismissed without choosing either button.
        alertDialog.setCancelable(true);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
        		this.getString(ResourceIds.back_dialog_negative),
                new NetworkErrorNoOpListener(this));
        alertDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result=false;
	    // Only Back opens the dialog and still returns false; every other key goes to the base
	    // class.
	    if(keyCode==KeyEvent.KEYCODE_BACK){
		    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	        alertDialog.setTitle(this.getString(ResourceIds.back_dialog_title));
	        alertDialog.setMessage(String.format(
	        		this.getString(ResourceIds.back_dialog_message),this.getString(ResourceIds.app_title)));
	        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
	        		this.getString(ResourceIds.back_dialog_positive),new NetworkErrorCancelListener(this));
	        alertDialog.setCancelable(true);
	        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
	        		this.getString(ResourceIds.back_dialog_negative),
	                new NetworkErrorNoOpListener(this));
	        alertDialog.show();
	    }else{
	        result=super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
}
