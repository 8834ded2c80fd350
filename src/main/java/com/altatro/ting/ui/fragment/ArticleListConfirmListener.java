/*
 * Whichever dialog button is reported, it marks the fragment's channel as subscribed through
 * MediaProviderHelper and then asks the fragment to reload that channel.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.data.MediaProviderHelper;

/**
 * Dialog click listener that updates the channel subscription and refreshes the list.
 */
final class ArticleListConfirmListener implements DialogInterface.OnClickListener
{
    final ArticleListFragment fragment;

    ArticleListConfirmListener(final ArticleListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        MediaProviderHelper.setChannelSubscribe(fragment.contentResolver, fragment.channelId, true, false);
        fragment.reloadChannel();
    }
}
