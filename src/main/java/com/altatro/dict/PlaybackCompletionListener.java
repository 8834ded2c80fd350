/*
 * Cleans up after a finished playback. It releases the MediaPlayer, deletes the temp file whose
 * path SpeechPlayer last stored, then notifies the wrapped PlaybackListener, which may be null.
 */
package com.altatro.dict;

import android.media.MediaPlayer;

import java.io.File;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlaybackListener listener;

    PlaybackCompletionListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        mp.release();
        if (SpeechPlayer.tempFilePath != null) {
            (new File(SpeechPlayer.tempFilePath)).delete();
        }
        SpeechPlayer.notifyPlaybackDone(listener);
    }
}
