/*
 * Forwards text-selection events from TextSelectionSupport to the reader. Start and end become
 * empty messages 1 and 0 on uiHandler, ignore sends 6 and then 7, and changes go to
 * ReaderActivity.onSelectionChanged.
 */
package com.altatro.ting.ui;

import com.bossturban.webviewmarker.TextSelectionSupport;

/**
 * 选择事件监听器。
 */
final class ReaderSelectionListener implements TextSelectionSupport.SelectionListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderSelectionListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void startSelection() {

        activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public final void selectionChanged(String content, String context) {

        try {

            // The context is stored first, so it already holds this selection's context while
            // onSelectionChanged runs.
            activity.selectionContext = context;
            ReaderActivity.onSelectionChanged(activity, content);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public final void endSelection() {

        try {

            activity.uiHandler.sendEmptyMessage(0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public final void ignoreSelection() {

        activity.uiHandler.sendEmptyMessage(6);
        // Ignoring a selection also resets rangeState to 0 and sends message 7, the same steps
        // ReaderTouchListener takes when the finger lifts.
        activity.rangeState = 0;
        activity.uiHandler.sendEmptyMessage(7);
    }
}
