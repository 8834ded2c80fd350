/*
 * Wraps a task in a progress dialog: onStart creates and shows a new ProgressDialog stored on the
 * fragment, and onResult dismisses it and reloads the subscribed channels whatever the result.
 */
package com.altatro.ting.ui.pad;

import android.app.ProgressDialog;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.widget.TaskCallback;

final class ProgressCallback implements TaskCallback {
    final PadSplitViewFragment fragment;

     ProgressCallback(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
    }
    
    @Override
    public final void onStart() {
        try {
            // Each start replaces the fragment's dialog field, so onResult dismisses only the
            // latest dialog.
            fragment.progressDialog = new ProgressDialog(fragment.getSherlockActivity()) ;
            fragment.progressDialog.setMessage(fragment.getString(ResourceIds.progress_message));
            fragment.progressDialog.show();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    public final void onResult(Object result) {
        try {
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
            // A failed reload is caught here on its own, while a failed dismiss jumps to the outer
            // handler and skips the reload.
            try {
                fragment.loadSubscribedChannels();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
}
