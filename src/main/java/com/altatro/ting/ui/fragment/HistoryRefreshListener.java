/*
 * Ties the pull-to-refresh gesture on the history list to the fragment's loadHistory. The refresh
 * view argument is unused.
 */
package com.altatro.ting.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final FeatureHistoryListFragment fragment;

    HistoryRefreshListener(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<ListView> refreshView)
    {
        fragment.loadHistory();
    }
}
