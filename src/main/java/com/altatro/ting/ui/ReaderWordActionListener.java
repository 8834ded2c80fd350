/*
 * On click, passes the reader's current selection to ReaderActivity.onSelectedTextAction, exactly
 * as ReaderPhraseActionListener does.
 */
package com.altatro.ting.ui;

import android.view.View;

/**
 * 对选中文字执行操作的点击监听器。
 */
final class ReaderWordActionListener implements View.OnClickListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderWordActionListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ReaderActivity.onSelectedTextAction(activity, activity.selectedText);
    }
}
