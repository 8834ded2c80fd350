/*
 * OK button of the sent-suggestion dialog; it closes the suggestion activity, and
 * SuggestionSubmitTask attaches it only after a successful send.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SuggestionSubmitTask task;

    FinishOnClickListener(SuggestionSubmitTask suggestionsubmittask) {
        this.task = suggestionsubmittask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        task.activity.finish();
    }
}
