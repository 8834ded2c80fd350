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
        starter.activity.showLoadingDialog();
    }

    @Override
    public void onResult(Object state) {
        // The article is fetched (or not): the loading dialog closes.
        starter.activity.dismissLoadingDialog();
    }

}
