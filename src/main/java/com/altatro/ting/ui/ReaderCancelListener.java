/*
 * When the dialog is cancelled, stops playback and then either leaves the reader or cancels the
 * article load task.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class ReaderCancelListener implements DialogInterface.OnCancelListener {
    final ReaderActivity activity;

    /**
     * Instantiates a new cancel listener.
     */
    ReaderCancelListener(ReaderActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the dialog is cancelled.
     */
    public final void onCancel(DialogInterface dialog) {
        activity.stopPlayback();
        // With no article uuid the activity finishes unless the player is still preparing; with a
        // uuid the load task is cancelled only when it equals articleId.
        if (activity.articleUuid == null) {
            if (!activity.preparing) {
                activity.finish();
            }
        } else {
            if (activity.articleId.equals(activity.articleUuid)) {
                activity.articleLoadTask.cancel(true);
            }
        }
    }

}
