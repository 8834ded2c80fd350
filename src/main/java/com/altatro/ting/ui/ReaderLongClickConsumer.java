package com.altatro.ting.ui;

import android.view.View;

/**
 *
 *
 *         Long click listener used to consume long click
 *         event.
 */
final class ReaderLongClickConsumer implements View.OnLongClickListener {
    final ReaderActivity activity;

    ReaderLongClickConsumer(ReaderActivity activity) {
        this.activity = activity;
    }

    /**
     * on long click, do consume.
     *
     * @param v the v
     * @return true, if successful
     */
    public final boolean onLongClick(View v) {
        return true;
    }
}
