/*
 * On each broadcast it receives, re-reads the feature articles from the content provider into the
 * fragment and notifies the adapter so the list redraws. If the fragment has no activity or
 * adapter, the exception is printed and ignored.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.data.MediaProviderHelper;

final class HistoryReloadReceiver extends BroadcastReceiver
{
    final FeatureHistoryListFragment fragment;

    HistoryReloadReceiver(final FeatureHistoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        try
        {
            fragment.articles = MediaProviderHelper.getFeatureArticles(this.fragment
                    .getSherlockActivity().getContentResolver());
            fragment.adapter.notifyDataSetChanged();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }
}
