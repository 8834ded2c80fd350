package com.altatro.ting.util.widget;

/**
 * Told by a background task when it starts and when it has a result.
 */
public interface TaskCallback {
    void onStart();

    void onResult(Object result);
}
