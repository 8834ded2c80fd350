/*
 * A ListView that sends any empty view set on it up to the pull-to-refresh wrapper that created
 * it, while setEmptyViewInternal still reaches ListView's own empty-view handling.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * The list inside VerticalListScrollViewPullToRefresh (an addition to PullToRefresh 2.1.1).
 */
public class VerticalListScrollView extends ListView implements EmptyViewMethodAccessor {
    /**
     * The wrapper that built this list; every setEmptyView call is passed to it.
     */
    private final VerticalListScrollViewPullToRefresh parent;

    public VerticalListScrollView(Context context, AttributeSet attrs, VerticalListScrollViewPullToRefresh parent) {
        super(context, attrs);
        this.parent = parent;
    }

    @Override
    public void setEmptyView(View emptyView) {
        // Handed to the wrapper rather than to ListView, so the wrapper decides where the empty
        // view goes.
        parent.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        // Bypasses the wrapper, so a call here does not loop back through setEmptyView above.
        super.setEmptyView(emptyView);
    }
}
