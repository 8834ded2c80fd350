/*
 * Task that pulls one list page for the fragment's channel from the remote API and then updates
 * the article list. onPreExecute shows fragment.progressBar, and the worker waits one second,
 * skips the fetch if the activity is gone, and returns fetchMediaList's result. onRefreshed hides
 * the bar, clears loadingMore, and touches the list only while the activity is alive and the
 * fragment is resumed.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.util.NetworkUtil;

final class ListRefreshTask extends AsyncTask {
    final ArticleListFragment fragment;

    private ListRefreshTask(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    ListRefreshTask(ArticleListFragment articleListFragment, byte marker) {
        this(articleListFragment);
    }

    private Boolean refreshInBackground(Integer... params) {
        int syncOnly = params[0].intValue();
        // A parameter of 0 marks a load-more in progress through loadingMore; the same value goes
        // to fetchMediaList as its second argument.
        if (syncOnly == 0) {
            this.fragment.loadingMore = true;
        }
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.fragment.getSherlockActivity() == null || this.fragment.getSherlockActivity().isFinishing()) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(FrdicApiClient.getInstance().fetchMediaList(this.fragment.channelId, syncOnly, false));
    }

    private void onRefreshed(Boolean result) {
        try {
            NetworkUtil.hideView(this.fragment.progressBar);
            // loadingMore is cleared before the activity checks, so it resets even when the UI is
            // left alone.
            this.fragment.loadingMore = false;
            if (this.fragment.getSherlockActivity() != null && !this.fragment.getSherlockActivity().isFinishing()) {
                if (this.fragment.isResumed()) {
                    if (result != null && result.booleanValue()) {
                        this.fragment.loadArticles(false);
                        try {
                            // The empty view is cast to TextView, so it must be one; on success
                            // its hint text is blanked, and any error here is ignored.
                            if (!(this.fragment.listView == null || this.fragment.listView.getEmptyView() == null)) {
                                ((TextView) this.fragment.getListView().getEmptyView()).setText("");
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        this.fragment.hideLoading();
                        // On failure the empty view shows load_failed_hint, and the toast is
                        // skipped when fragment.silent is set; an exception from the cast goes to
                        // the outer catch before the toast runs.
                        if (!(this.fragment.listView == null || this.fragment.listView.getEmptyView() == null)) {
                            ((TextView) this.fragment.getListView().getEmptyView()).setText(this.fragment.getString(ResourceIds.load_failed_hint));
                            this.fragment.articleAdapter.notifyDataSetChanged();
                        }
                        if (!this.fragment.silent) {
                            Toast.makeText(this.fragment.getSherlockActivity(), this.fragment.getString(ResourceIds.load_failed), 0).show();
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return refreshInBackground((Integer) params[0]);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        NetworkUtil.showView(this.fragment.progressBar);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onRefreshed((Boolean) result);
    }
}
