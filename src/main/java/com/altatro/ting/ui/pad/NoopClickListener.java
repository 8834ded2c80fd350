/*
 * Dialog button handler whose click does nothing; it keeps a reference to the activity but never
 * uses it.
 */
package com.altatro.ting.ui.pad;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
	
	NoopClickListener(PadMainPageActivity activity){
		this.activity = activity;
	}
	
	final PadMainPageActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
	}
	
}
