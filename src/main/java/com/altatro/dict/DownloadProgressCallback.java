/*
 * Receives LibraryCopyTask's result and reports progress 2 to the owning listener's callback
 * whether the copy returned 3 or 2.
 */
package com.altatro.dict;

import com.altatro.ting.util.widget.TaskCallback;

final class DownloadProgressCallback implements TaskCallback {
	final KitkatPathOkListener owner;

	DownloadProgressCallback(KitkatPathOkListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object object) {
		if (owner.callback != null)
			owner.callback.onProgress(2);
	}

	@Override
	public void onStart() {
	}
}
