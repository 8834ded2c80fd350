/*
 * Playback callback that marks reading finished on the SpeechUtil held by its SpeechRequestTask.
 */
package com.altatro.dict.util;

import com.altatro.dict.PlaybackListener;

final class SpeechRequestCallback implements PlaybackListener
{
	final SpeechRequestTask task;

	SpeechRequestCallback(SpeechRequestTask task2)
	{
		task = task2;
	}

	public final void onFinished()
	{
		task.speechUtil.setReadingFinish();
	}
}
