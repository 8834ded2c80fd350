/*
 * Runs after PurchaseCallback's five-second delay and clears the busy state of that callback's
 * activity through setBusy(false).
 */
package com.altatro.ting.ui;

/**
 * PurchaseCallback 延时后执行的任务。
 */
final class PurchaseRetryTask implements Runnable {

    final PurchaseCallback callback;

    PurchaseRetryTask(PurchaseCallback callback) {

        this.callback = callback;
    }

    @Override
    public final void run() {

        PurchaseWebActivity.setBusy(callback.activity, false);
    }
}
