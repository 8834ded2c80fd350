package com.altatro.ting.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The reader's first-run help: one page of text at a time over the page; a tap turns to the next, and
 * after the last one the listener is told.
 */
public final class ReaderHelperView extends TextView implements View.OnClickListener {
    private List pages;
    private int page;
    private LastPageListener listener;

    public ReaderHelperView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setTextColor(0xFFFFFFFF);
        setOnClickListener(this);
    }

    public void setPages(List pages, int width, int height, LastPageListener listener) {
        this.pages = pages;
        this.listener = listener;
        page = 0;
        setMinimumWidth(width);
        setMinimumHeight(height);
        setText(String.valueOf(pages.get(0)));
    }

    @Override
    public void onClick(View view) {
        if (pages == null) {
            return;
        }
        page++;
        if (page < pages.size()) {
            setText(String.valueOf(pages.get(page)));
        } else if (listener != null) {
            listener.onLastPageReached();
        }
    }
}
