/*
 * Pull-to-refresh listener for the category list that starts the refresh chain by posting a
 * RefreshRunnable one second later on a Handler bound to the calling thread's Looper.
 */
package com.altatro.ting.ui.fragment;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CategoryListFragment fragment;

    PullRefreshListener(CategoryListFragment categoryListFragment) {
        this.fragment = categoryListFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }
}
