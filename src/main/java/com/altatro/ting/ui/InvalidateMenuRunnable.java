/*
 * Runnable that asks the receiver's activity to rebuild its options menu through the support
 * library call.
 */
package com.altatro.ting.ui;

final class InvalidateMenuRunnable implements Runnable {
    final InvalidateMenuReceiver receiver;

    InvalidateMenuRunnable(InvalidateMenuReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.activity.supportInvalidateOptionsMenu();
    }
}
