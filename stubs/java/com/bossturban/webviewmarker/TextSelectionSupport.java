package com.bossturban.webviewmarker;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Replacement for WebViewMarker's TextSelectionSupport (web view text selection; not served by a
 * registry). The page's selection script reports through the "TextSelection" script interface; this
 * class hands those reports to the SelectionListener on the UI thread. Touches go to the reader's
 * gesture detector; after a long press the page is asked to start a selection where the finger was.
 */
public class TextSelectionSupport implements View.OnTouchListener {

    /** What the selection tells its owner. */
    public interface SelectionListener {
        void startSelection();

        void selectionChanged(String content, String context);

        void endSelection();

        void ignoreSelection();
    }

    private final Activity activity;
    private final WebView webView;
    private SelectionListener listener;
    private GestureDetector gestureDetector;
    private float scale;
    private boolean selecting;

    private TextSelectionSupport(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.scale = activity.getResources().getDisplayMetrics().density;
    }

    public static TextSelectionSupport support(Activity activity, WebView webView) {
        TextSelectionSupport support = new TextSelectionSupport(activity, webView);
        webView.addJavascriptInterface(support.new Bridge(), "TextSelection");
        return support;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void onScaleChanged(float oldScale, float newScale) {
        scale = newScale;
    }

    /** Asks the page to select the word under the event (page coordinates). */
    public void shouldStartPosition(MotionEvent event) {
        webView.loadUrl("javascript: android.selection.startTouch(" + (int) (event.getX() / scale) + ", "
                + (int) (event.getY() / scale) + ");");
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A tap outside a shown selection ends it.
        if (selecting && event.getAction() == MotionEvent.ACTION_DOWN) {
            webView.loadUrl("javascript: android.selection.clearSelection();");
        }
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    /** The page's side; script calls arrive off the UI thread. */
    public final class Bridge {
        @JavascriptInterface
        public void startSelection() {
            selecting = true;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (listener != null) listener.startSelection();
                }
            });
        }

        @JavascriptInterface
        public void selectionChanged(final String content, final String context) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (listener != null) listener.selectionChanged(content, context);
                }
            });
        }

        @JavascriptInterface
        public void endSelection() {
            selecting = false;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (listener != null) listener.endSelection();
                }
            });
        }

        @JavascriptInterface
        public void ignoreSelection() {
            selecting = false;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (listener != null) listener.ignoreSelection();
                }
            });
        }
    }
}
