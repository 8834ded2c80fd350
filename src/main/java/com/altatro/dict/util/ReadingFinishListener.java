/*
 * Playback callback that marks reading finished on its SpeechUtil once playback ends.
 */
package com.altatro.dict.util;

import com.altatro.dict.PlaybackListener;

final class ReadingFinishListener implements PlaybackListener
{
	final SpeechUtil speechUtil;

	ReadingFinishListener(SpeechUtil speechUtil2)
	{
		speechUtil = speechUtil2;
	}

	public final void onFinished()
	{
		speechUtil.setReadingFinish();
	}
}
