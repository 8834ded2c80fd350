/*
 * Cancel-button handler that only signals completion to the callback, leaving the library path
 * unchanged; with a null callback the handler does nothing.
 */
package com.altatro.dict;

import android.content.DialogInterface;

import com.altatro.ting.util.ProgressCallback;

final class PathChangeCancelListener implements DialogInterface.OnClickListener {
	final ProgressCallback callback;

	PathChangeCancelListener(ProgressCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (callback != null)
			callback.onComplete();
	}
}
