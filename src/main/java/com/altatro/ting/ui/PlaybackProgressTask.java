/*
 * A periodic progress check on the reader's uiHandler, which also removes it there. Each run
 * advances loop or dictation segment state and then refreshes the current and total time labels.
 * In dictation mode, it compares seekBar progress with nextSegmentStart to count repeats per
 * segment, reports the count to the page through CIKUReader.setPlayTimes, and finishes after the
 * last segment's repeats. All exceptions are swallowed, so one failing tick changes nothing
 * further.
 */
package com.altatro.ting.ui;

import com.altatro.ting.data.MediaUtility;

final class PlaybackProgressTask
    implements Runnable
{

    /**
     * targetTimes is the segment index at which the end-of-playback handling takes over from
     * per-segment advancing.
     */
    PlaybackProgressTask(ReaderProgressUpdater readerprogressupdater, int j)
    {
        holder = readerprogressupdater;
        targetTimes = j;
    }

    @Override
    public final void run()
    {
        try
        {
            // With no player, or in audio-only mode, the callback is removed from uiHandler and
            // nothing is updated.
            if(holder.activity.playerWrapper.getPlayer() == null || holder.activity.audioOnly)
            {
                holder.activity.uiHandler.removeCallbacks(this);
                return;
            }
            // Loop mode hands segment control to playLoopSegment, and the time labels below are
            // still refreshed.
            if(holder.activity.isLoopSegments())
            {
                ReaderActivity.playLoopSegment(holder.activity);
            } else
            if(holder.activity.isDictationMode())
            {
                if(holder.activity.segmentIndex >= targetTimes)
                {
                    // The last segment has played to its end: repeat it or finish
                    if(holder.activity.seekBar.getProgress() >= holder.activity.playerWrapper.getPlayer().getDuration() - 200)
                    {
                        // repeatCount runs while it is below studyRepeatLevel - 1; with level 3
                        // it goes 0, 1, and reaching 2 finishes instead.
                        if(holder.activity.repeatCount < holder.activity.studyRepeatLevel - 1)
                        {
                            holder.activity.repeatCount = 1 + holder.activity.repeatCount;
                            // The page receives the segment index and a 1-based play count:
                            // repeatCount 1 is sent as 2.
                            holder.activity.webView.loadUrl("javascript:  CIKUReader.setPlayTimes(" + holder.activity.segmentIndex + "," + (1 + holder.activity.repeatCount) + ")");
                            ReaderActivity.updatePlayTimes(holder.activity);
                        } else
                        {
                            holder.activity.uiHandler.removeCallbacks(this);
                            holder.activity.segmentIndex = ReaderActivity.updateSegmentIndex(holder.activity);
                            holder.activity.onPlayComplete();
                        }
                    }
                } else
                if(holder.activity.seekBar.getProgress() > holder.activity.nextSegmentStart)
                {
                    if(holder.activity.repeatCount >= holder.activity.studyRepeatLevel - 1)
                    {
                        holder.activity.segmentIndex = 1 + holder.activity.segmentIndex;
                        ReaderActivity.updateSegmentIndex(holder.activity);
                        // The new boundary is the timestamp of the segment after the new index.
                        // Math.max keeps the index passed to getTimestampAt at 0 or above.
                        holder.activity.nextSegmentStart = MediaUtility.getTimestampAt(Math.max(0, 1 + holder.activity.segmentIndex), holder.activity.segmentTimes);
                    } else
                    {
                        holder.activity.repeatCount = 1 + holder.activity.repeatCount;
                    }
                    holder.activity.webView.loadUrl("javascript:  CIKUReader.setPlayTimes(" + holder.activity.segmentIndex + "," + (1 + holder.activity.repeatCount) + ")");
                    ReaderActivity.updatePlayTimes(holder.activity);
                }
            }
            holder.activity.currentTimeView.setText(MediaUtility.formatDuration(holder.activity.playerWrapper.getPlayer().getCurrentPosition()));
            // An article duration of 0 means it is unknown, so the player's duration is shown
            // instead.
            int i = holder.activity.article.duration == 0 ? holder.activity.playerWrapper.getPlayer().getDuration() : holder.activity.article.duration;
            holder.activity.totalTimeView.setText(MediaUtility.formatDuration(i));
        }
        catch(Exception exception)
        {
        }
    }

    final ReaderProgressUpdater holder;
    final int targetTimes;
}
