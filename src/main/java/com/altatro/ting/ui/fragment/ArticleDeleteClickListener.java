/*
 * Handles the dialog button by calling MediaProviderHelper.setChannelSubscribe with the flags
 * false and true for the fragment's current channel, then reloads that channel so the list shows
 * the new state.
 */
package com.altatro.ting.ui.fragment;

import android.content.DialogInterface;

import com.altatro.ting.data.MediaProviderHelper;

final class ArticleDeleteClickListener implements DialogInterface.OnClickListener {
	final ArticleListFragment fragment;

	/**
	 * The same action runs for any button, because which is not checked.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		MediaProviderHelper.setChannelSubscribe(
				fragment.contentResolver, fragment.channelId, false, true);
		fragment.reloadChannel();
	}

	ArticleDeleteClickListener(
			ArticleListFragment articleListFragment) {
		fragment = articleListFragment;
	}
}
