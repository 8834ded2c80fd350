/*
 * Runnable posted by CacheRefreshReceiver; when run it asks that receiver's activity to refresh
 * its cache.
 */
package com.altatro.ting.ui;

final class CacheRefreshRunnable implements Runnable {
    final CacheRefreshReceiver receiver;

    CacheRefreshRunnable(CacheRefreshReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.activity.refreshCache();
    }
}
