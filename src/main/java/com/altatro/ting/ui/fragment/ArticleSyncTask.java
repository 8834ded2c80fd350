/*
 * Task that fetches the first list page for the fragment's channel from the remote API, marks that
 * channel's articles for download in the provider, and hands the marked count to
 * EudicApplication.syncAndNotify. The constructor already shows the fragment's progress, so the
 * task must be created on the UI thread; onSynced dismisses the progress dialog.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;

final class ArticleSyncTask extends AsyncTask {
    final ArticleListFragment fragment;

    private Integer syncInBackground() {
        Integer count = Integer.valueOf(0);
        // A detached or finishing activity skips the fetch and reports 0.
        if (this.fragment.getSherlockActivity() == null || this.fragment.getSherlockActivity().isFinishing()) {
            return count;
        }
        FrdicApiClient.getInstance().fetchMediaList(this.fragment.channelId, 0, true);
        try {
            // A one-second pause separates the fetch from the provider update.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.valueOf(MediaProviderHelper.markChannelArticlesForDownload(this.fragment.contentResolver, this.fragment.channelId));
    }

    private void onSynced(Integer count) {
        super.onPostExecute(count);
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
        EudicApplication.syncAndNotify(this.fragment.getSherlockActivity(), count.intValue());
    }

    ArticleSyncTask(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
        articleListFragment.showProgress();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return syncInBackground();
    }

    @Override
    protected final void onPostExecute(Object result) {
        onSynced((Integer) result);
    }
}
