/*
 * A vertical pull-to-refresh container whose refreshable view is a VerticalListScrollView. The
 * base class calls createRefreshableView to build the list, and the list keeps a link back to this
 * wrapper so that empty views set on the list are handled by the wrapper.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh over a VerticalListScrollView, the home page's list (an addition to
 * PullToRefresh 2.1.1).
 */
public class VerticalListScrollViewPullToRefresh extends PullToRefreshAdapterViewBase<VerticalListScrollView> {

    public VerticalListScrollViewPullToRefresh(Context context) {
        super(context);
    }

    public VerticalListScrollViewPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected final VerticalListScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing this wrapper is what lets the list forward setEmptyView calls back here.
        VerticalListScrollView list = new VerticalListScrollView(context, attrs, this);
        // The platform list id lets code that looks up android.R.id.list find this view.
        list.setId(android.R.id.list);
        return list;
    }
}
