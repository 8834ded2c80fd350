package com.altatro.ting.ui;

import com.altatro.ting.util.widget.TaskCallback;

/**
 * Forwards the result of opening the article to the splash activity.
 */
final class SplashCallback implements TaskCallback {
    final SplashStartRunnable starter;

    SplashCallback(SplashStartRunnable starter) {
        this.starter = starter;
    }

    @Override
    public void onStart() {
        starter.activity.onComplete();
    }

    @Override
    public void onResult(Object state) {
        // Failure shows the exit alert; the state is not used.
        starter.activity.showExitAlert();
    }

}
