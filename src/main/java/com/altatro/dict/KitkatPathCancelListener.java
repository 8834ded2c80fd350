/*
 * Cancel-button handler that signals completion to the progress callback; with a null callback the
 * handler itself does nothing.
 */
package com.altatro.dict;

import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

final class KitkatPathCancelListener implements DialogInterface.OnClickListener {
	final ProgressCallback callback;

	KitkatPathCancelListener(ProgressCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (callback != null)
			callback.onComplete();
	}
}
