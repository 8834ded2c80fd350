/*
 * Dialog button handler that only dismisses its dialog, serving as the install prompt's cancel
 * button.
 */
package com.altatro.dict;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
