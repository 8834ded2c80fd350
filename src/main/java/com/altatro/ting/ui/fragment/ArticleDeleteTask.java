/*
 * Runs one FrdicApiClient request off the UI thread, using the first integer passed to execute, so
 * execute needs at least one argument. Back on the UI thread it reloads the history fragment's
 * list when the result is true, or shows a short failure toast otherwise, and then clears the
 * fragment's loading state in both cases.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

final class ArticleDeleteTask extends AsyncTask<Integer, Void, Boolean>
{
    final FeatureHistoryListFragment fragment;

    ArticleDeleteTask(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Boolean doInBackground(final Integer... params)
    {
        return deleteArticle(params);
    }

    @Override
    protected final void onPostExecute(final Boolean success)
    {
        handleResult(success);
    }

    private static Boolean deleteArticle(final Integer... params)
    {
        final int articleId = params[0];
        return FrdicApiClient.getInstance().fetchRecommendList(articleId);
    }

    private void handleResult(final Boolean success)
    {
        // A null result counts as failure, so the Boolean is never unboxed when null.
        if (success != null && success)
            fragment.refreshList(false);
        else
        {
            Toast.makeText(fragment.getSherlockActivity(), fragment.getString(ResourceIds.requestFailed), Toast.LENGTH_SHORT)
                    .show();
        }
        fragment.clearLoadingState();
    }
}
