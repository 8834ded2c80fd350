/*
 * Receives progress numbers from StorageRootLister's copy and delete helpers.
 */
package com.altatro.dict.util;

public interface ProgressListener
{
	public void onProgress(Integer progress);
}
