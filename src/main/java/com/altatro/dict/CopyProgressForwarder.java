/*
 * Relays each copy percentage to the owning LibraryCopyTask as an "update: " message with stage
 * flag "0", so the dialog title stays unchanged.
 */
package com.altatro.dict;

import com.altatro.dict.util.ProgressListener;

final class CopyProgressForwarder implements ProgressListener {
	final LibraryCopyTask task;

	CopyProgressForwarder(LibraryCopyTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(Integer percent) {
		task.postProgress(new String[] {"update: ", percent.toString(), "0"});
	}
}
