/*
 * Wraps a WebView in a FrameLayout with a horizontal progress bar over its top edge: the bar is
 * shown when a page starts, advanced by WebChromeClient progress and hidden when the page
 * finishes. URL overrides, finished loads and scale changes go to an optional WebViewListener;
 * without one every URL loads in the view. Back-key history navigation and a cache mode chosen by
 * connectivity are enabled by separate calls.
 */
package com.altatro.ting.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.altatro.ting.util.ArticleFileUtil;

/**
 * A WebView with a thin progress bar over its top edge while a page loads.
 */
public class ExProgressWebView extends FrameLayout {
    private final WebView webView;
    private final ProgressBar progressBar;
    private WebViewListener listener;

    public ExProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // Added first because FrameLayout draws children in order, so the bar added next draws
        // over the page.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);
        // Full width and 6 pixels tall, pinned to the top edge.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a listener this returns false, so the WebView loads the URL itself.
                return listener != null && listener.onUrlOverride(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only hidden here; the next onPageStarted shows the bar again.
                progressBar.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onPageLoaded(view);
                }
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                if (listener != null) {
                    listener.onScaleChanged(oldScale, newScale);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Opens the given page (ReaderTransFragment passes the sentence page's URL). */
    public void loadContent(String url) {
        webView.loadUrl(url);
    }

    /** Back goes to the previous page while there is one. */
    public void enableBackKey() {
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key-up so one press goes back one page; with no history it returns
                // false, so Back reaches the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * With caching on, pages come from the cache when offline; cacheMode is the WebSettings mode
     * used online.
     */
    public void applyCacheMode(Context context, boolean cache, int cacheMode) {
        WebSettings settings = webView.getSettings();
        // DOM storage and the web database follow the cache flag.
        settings.setDomStorageEnabled(cache);
        settings.setDatabaseEnabled(cache);
        // Connectivity is checked only at call time: with cache on and no network the mode is
        // LOAD_CACHE_ELSE_NETWORK, and in every other case it is the given cacheMode.
        settings.setCacheMode(cache && !ArticleFileUtil.isNetworkAvailable(context)
                ? WebSettings.LOAD_CACHE_ELSE_NETWORK : cacheMode);
    }
}
