/*
 * Callback that playback code invokes when a sound finishes or fails.
 */
package com.altatro.dict;

public interface PlaybackListener {
	void onFinished();
}
