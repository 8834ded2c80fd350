package com.altatro.ting.ui.view;

import android.webkit.WebView;

/**
 * What an ExProgressWebView reports to its owner.
 */
public interface WebViewListener {
    void onScaleChanged(float oldScale, float newScale);

    /** True when the owner handled the URL, so the page does not load it. */
    boolean onUrlOverride(String url);

    void onPageLoaded(WebView view);
}
