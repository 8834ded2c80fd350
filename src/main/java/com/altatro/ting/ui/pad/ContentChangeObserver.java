/*
 * Content observer that reloads the fragment's channels on every change notification, delivered on
 * the given Handler; selfChange is not consulted.
 */
package com.altatro.ting.ui.pad;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
    final PadSplitViewFragment fragment;

    ContentChangeObserver(PadSplitViewFragment padsplitviewfragment, Handler handler) {
        super(handler);
        fragment = padsplitviewfragment;
    }

    public final void onChange(boolean selfChange) {
        fragment.reloadChannels();
    }
}
