/*
 * Gives the base fragment a pull-to-refresh list view, built on the host activity, to swap in for
 * the default list.
 */
package com.altatro.ting.ui.view.refresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListFragment extends PullToRefreshFragmentBase {

	@Override
    protected final PullToRefreshBase createPullToRefreshView() {
        return new PullToRefreshListView(getActivity());
    }
    
    /**
     * Builds a new view on each call, separate from the one the base class placed in the layout.
     */
    private PullToRefreshListView getPullToRefreshView() {
        return new PullToRefreshListView(getActivity());
    }

}
