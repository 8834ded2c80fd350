package com.altatro.ting.util;

import android.os.Looper;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;

/**
 * Tells the user, on its own looper thread, that the app hit an error and will close; CrashHandler
 * waits for it before killing the process.
 */
final class CrashReporter extends Thread {
    private final CrashHandler handler;

    CrashReporter(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, handler.context.getString(ResourceIds.crash_message), Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
