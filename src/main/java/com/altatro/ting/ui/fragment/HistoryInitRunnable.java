/*
 * Fills the history list: it reads the feature articles and their count from the content provider,
 * then shows a long toast if the count is zero or marks the fragment loaded otherwise. It then
 * installs a HistoryAdapter, wrapped in a swing-in animation adapter when possible, and starts a
 * history load. It needs the fragment attached to an activity, because it reaches the content
 * resolver through getSherlockActivity.
 */
package com.altatro.ting.ui.fragment;

import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.MediaProviderHelper;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;

final class HistoryInitRunnable implements Runnable
{
    final FeatureHistoryListFragment fragment;

    HistoryInitRunnable(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.articles = MediaProviderHelper.getFeatureArticles(this.fragment.getSherlockActivity().getContentResolver());

        // pendingPosition takes the article count. On an empty history loaded stays false, which
        // keeps the footer row out of the list.
        fragment.pendingPosition = MediaProviderHelper.getFeatureArticleCount(this.fragment
                .getSherlockActivity().getContentResolver());
        if (fragment.pendingPosition == 0)
            Toast.makeText(this.fragment.getSherlockActivity(), fragment.getString(ResourceIds.emptyHistory), Toast.LENGTH_LONG).show();
        else
            fragment.loaded = true;

        fragment.adapter = new HistoryAdapter(this.fragment);

        try
        {
            final SwingRightInAnimationAdapter animationAdapter = new SwingRightInAnimationAdapter(
                    fragment.adapter);
            animationAdapter.setAbsListView(fragment.listView);
            fragment.listView.setAdapter(animationAdapter);
        }
        catch (final Exception ex)
        {
            // If the animation wrapper throws, the plain adapter is set so the list still shows.
            fragment.listView.setAdapter(fragment.adapter);
        }
        fragment.adapter.notifyDataSetChanged();

        fragment.loadHistory();
    }
}
