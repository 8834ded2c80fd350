package com.altatro.ting.ui.view;

/**
 * Events of the channel search box: text typed or cleared, the box opened or closed.
 */
public interface WebEventListener {
    void onUrlStart(String text);

    void onUrlStop(String text);

    void onLoadStart();

    void onLoadStop();

    void onError();
}
