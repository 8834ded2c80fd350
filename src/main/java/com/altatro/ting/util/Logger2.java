package com.altatro.ting.util;

/**
 * Log helpers of the data layer. The callers build their message and drop it, so debug() logs
 * nothing.
 */
public final class Logger2 {

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void debug() {
    }
}
