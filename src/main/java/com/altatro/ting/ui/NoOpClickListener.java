/*
 * Click handler for a cache manager dialog button with an empty body, so the button performs no
 * action of its own.
 */
package com.altatro.ting.ui;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final CacheManagerListActivity activity;

    NoOpClickListener(CacheManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
