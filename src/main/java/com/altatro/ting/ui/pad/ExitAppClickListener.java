/*
 * Dialog button handler that asks the main pad activity to finish and then stops the whole process
 * with exit status 1.
 */
package com.altatro.ting.ui.pad;

import android.content.DialogInterface;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
	
	ExitAppClickListener(PadMainPageActivity activity){
		this.activity = activity;
	}
	
	final PadMainPageActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
		activity.finish();
		System.exit(1);
	}
	
}
