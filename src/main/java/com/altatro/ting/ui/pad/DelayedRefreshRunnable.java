/*
 * Runnable posted by ViewChangeReceiver that asks MediaTaskManager to load channels, with
 * RefreshCallback handling the start and the result of that load.
 */
package com.altatro.ting.ui.pad;

import com.altatro.ting.util.MediaTaskManager;

final class DelayedRefreshRunnable implements Runnable {
    final ViewChangeReceiver receiver;

    DelayedRefreshRunnable(ViewChangeReceiver packagereceiverparent) {
        receiver = packagereceiverparent;
    }

    public final void run() {
        MediaTaskManager.getInstance(receiver.fragment.getSherlockActivity()).loadChannels(new RefreshCallback(this));
    }

}
