/*
 * Loads a page of history from FrdicApiClient in the background, starting at the offset passed to
 * execute, then updates the fragment on the UI thread. dataChanged is set when loading from offset
 * 0 and cleared once the result arrives. On success the list is refreshed and the empty view text
 * cleared. On failure the loading state is cleared and the empty view shows a failure message. In
 * both cases the pull-to-refresh indicator is stopped.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;
import android.widget.TextView;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

final class HistoryLoadTask extends AsyncTask<Integer, Void, Boolean>
{
    final FeatureHistoryListFragment fragment;

    HistoryLoadTask(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Boolean doInBackground(final Integer... params)
    {
        return loadArticles(params);
    }

    @Override
    protected final void onPostExecute(final Boolean success)
    {
        handleResult(success);
    }

    private Boolean loadArticles(final Integer... params)
    {
        final int start = params[0];
        // Offset 0 means reloading from the top. The flag is set on the worker thread before the
        // request is made.
        if (start == 0)
            fragment.dataChanged = true;
        try
        {
            // The one-second pause comes before the activity check, so a screen closed during the
            // pause makes no request.
            Thread.sleep(1000);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        // A missing or finishing activity returns false without any request.
        return this.fragment.getSherlockActivity() == null || this.fragment.getSherlockActivity().isFinishing() ? false
                : FrdicApiClient.getInstance().fetchRecommendList(start);
    }

    private void handleResult(final Boolean success)
    {
        try
        {
            fragment.dataChanged = false;
            // A result that arrives after the activity is gone only clears dataChanged.
            if (this.fragment.getSherlockActivity() != null
                    && !this.fragment.getSherlockActivity().isFinishing())
            {
                if (success != null && success)
                {
                    fragment.refreshList(false);
                    try
                    {
                        if (fragment.listView != null
                                && fragment.listView.getEmptyView() != null)
                            ((TextView) fragment.listView.getEmptyView()).setText("");
                    }
                    catch (final Exception ex)
                    {
                    }
                }
                else
                {
                    fragment.clearLoadingState();
                    if (fragment.listView != null && fragment.listView.getEmptyView() != null)
                    {
                        ((TextView) fragment.listView.getEmptyView())
                                .setText(fragment.getString(ResourceIds.loadFailed));
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // Runs for both outcomes, so the refresh indicator always stops while the activity
                // is alive.
                fragment.pullToRefreshList.onRefreshComplete();
            }
        }
        catch (final Exception e)
        {
            // Exceptions, such as an empty view that is not a TextView in the failure branch, are
            // printed rather than thrown.
            e.printStackTrace();
        }
    }
}
