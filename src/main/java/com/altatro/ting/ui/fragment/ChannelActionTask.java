/*
 * Task that fetches one list page for the fragment's channel from the remote API, passing the
 * Integer given to execute as fetchMediaList's second argument. On the UI thread it reloads the
 * articles with loadArticles(false) on success, shows a short load_failed toast on a false or null
 * result, and hides the loading indicator in both cases.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

final class ChannelActionTask extends AsyncTask {
    final ArticleListFragment fragment;

    private ChannelActionTask(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    ChannelActionTask(ArticleListFragment articleListFragment, byte marker) {
        this(articleListFragment);
    }

    private Boolean fetchInBackground(Integer... params) {
        return Boolean.valueOf(FrdicApiClient.getInstance().fetchMediaList(this.fragment.channelId, params[0].intValue(), false));
    }

    private void onFetched(Boolean result) {
        if (result == null || !result.booleanValue()) {
            Toast.makeText(this.fragment.getSherlockActivity(), this.fragment.getString(ResourceIds.load_failed), 0).show();
        } else {
            this.fragment.loadArticles(false);
        }
        this.fragment.hideLoading();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first execute argument is used, and it must be an Integer.
        return fetchInBackground((Integer) params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onFetched((Boolean) result);
    }
}
