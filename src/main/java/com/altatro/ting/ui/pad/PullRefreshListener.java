/*
 * Pull-to-refresh hook for the fragment's list: each pull posts a RefreshRunnable to run about 5
 * ms later, on a Handler bound to the calling thread's looper.
 */
package com.altatro.ting.ui.pad;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
     final PadSplitViewFragment fragment;

     PullRefreshListener(PadSplitViewFragment padsplitviewfragment) {
        super();
        fragment = padsplitviewfragment;
        
    }
     
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        (new Handler()).postDelayed(new RefreshRunnable(this), 5L);
    }
}
