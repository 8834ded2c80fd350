/*
 * Callback with one no-argument hook that signals a piece of work has finished.
 */
package com.altatro.ting.util;

public interface CompletionListener {
	void onComplete();
}
