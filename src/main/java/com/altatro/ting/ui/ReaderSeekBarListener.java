/*
 * Connects the reader's seek bar to the player. A user drag seeks the player at once and, in
 * dictation or loop-segment mode, recomputes the segment index and the next segment start.
 * Releasing the bar passes the final position to seekToProgress.
 */
package com.altatro.ting.ui;

import android.widget.SeekBar;

import com.altatro.ting.data.MediaUtility;

final class ReaderSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ReaderActivity activity;

    /**
     * Instantiates a new reader seek bar listener.
     */
    ReaderSeekBarListener(ReaderActivity activity) {
        this.activity = activity;
    }

    /**
     * On progress changed.
     */
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

        // Progress is a player position in milliseconds, since ReaderProgressUpdater fills the bar
        // from getCurrentPosition; changes made by code are skipped, so those updates don't
        // trigger seeks.
        if ((fromUser) && (activity.playerWrapper.getPlayer() != null)) {
            activity.playerWrapper.getPlayer().seekTo(progress);

            if (activity.isDictationMode() || activity.isLoopSegments()) {
                activity.resetScroll();

                activity.segmentIndex = MediaUtility.findSegmentIndex(progress,
                        activity.segmentTimes);

                activity.nextSegmentStart = MediaUtility.getTimestampAt(
                        activity.segmentIndex + 1, activity.segmentTimes);

                if (activity.isDictationMode()) {
                    // For segmentIndex 3 this loads "javascript:
                    // CIKUReader.setModule('listenType', 'dictation', {'index':3})", moving the
                    // page's dictation view to the same segment.
                    final String javascript = new StringBuilder()
                            .append("javascript: CIKUReader.setModule('listenType', 'dictation', {'index':")
                            .append(activity.segmentIndex)
                            .append("})")
                            .toString();

                    activity.webView.loadUrl(javascript);
                }
            }
        }
    }

    /**
     * On start tracking touch.
     */
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    /**
     * 在用户使用拖动条后执行，
     */
    public void onStopTrackingTouch(SeekBar seekbar) {
        final int progress = activity.seekBar.getProgress();
        activity.seekToProgress(progress);
    }
}
