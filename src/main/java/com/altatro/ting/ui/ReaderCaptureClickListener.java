/*
 * Click handler that speaks the reader's selected text when SpeechPlayer reports the extended
 * database is present, and otherwise launches the dictionary helper with the permission message.
 */
package com.altatro.ting.ui;

import android.view.View;

import com.altatro.dict.DictionaryPermissions;
import com.altatro.dict.SpeechPlayer;
import com.altatro.ting.ResourceIds;

final class ReaderCaptureClickListener implements View.OnClickListener {
    final ReaderActivity activity;

    ReaderCaptureClickListener(ReaderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (SpeechPlayer.hasExtendedDb()) {
            activity.speakWord(activity.selectedText);
        } else {
            DictionaryPermissions.launchHelper(ResourceIds.permissionMessage, activity);
        }
    }
}
