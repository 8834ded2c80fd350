/*
 * Dialog button handler that does nothing; the alert dialog closes itself after the click, and the
 * held activity is never read.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SuggestionActivity activity;

    NoOpDialogListener(SuggestionActivity suggestionactivity) {
        this.activity = suggestionactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
