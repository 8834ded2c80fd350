/*
 * Fetches a recommendation list for a category id off the UI thread and reports to
 * PadSplitViewFragment: success refreshes its articles, anything else shows a short failure toast.
 * loadingMore is set true in the background step and cleared in onPostExecute, and a fetch that
 * throws also sets noMoreData.
 */
package com.altatro.ting.ui.pad;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

final class ArticleOperationTask extends AsyncTask<Integer, Integer, Boolean> {
    final PadSplitViewFragment fragment;

    private ArticleOperationTask(PadSplitViewFragment splitViewFragment) {
        this.fragment = splitViewFragment;
    }

    /**
     * The byte argument is ignored; this constructor only forwards the fragment.
     */
    ArticleOperationTask(PadSplitViewFragment splitViewFragment, byte unused) {
        this(splitViewFragment);
    }

    @Override
    protected final Boolean doInBackground(Integer... params) {
        return updateArticle(params);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        // A null result, which comes from a thrown fetch, counts as failure just like false.
        if (result != null && result) {
            fragment.refreshArticles(false);
        } else {
            Toast.makeText(fragment.getSherlockActivity(),
                    fragment.getString(ResourceIds.loadFailedMessage), 0).show();
        }
        fragment.loadingMore = false;
    }

    private Boolean updateArticle(Integer... params) {
        fragment.loadingMore = true;
        // Only the first parameter is read, so execute needs at least one non-null Integer.
        int categoryId = params[0];
        try {
            return FrdicApiClient.getInstance().fetchRecommendList(categoryId);
        } catch (Exception e) {
            fragment.noMoreData = true;
            e.printStackTrace();
            return null;
        }
    }
}
