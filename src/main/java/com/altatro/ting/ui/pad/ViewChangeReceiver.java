/*
 * Refreshes whichever list the fragment currently shows when a view change broadcast arrives,
 * choosing the action from its page type and selected id.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.altatro.dict.AppConstants;

final class ViewChangeReceiver extends BroadcastReceiver {
	final PadSplitViewFragment fragment;

	ViewChangeReceiver(PadSplitViewFragment padsplitviewfragment) {
		super();
		fragment = padsplitviewfragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// On MyTing with ERROR_CODE_1027 selected, the channel reload is posted to a Handler
		// instead of running inside onReceive.
		if (fragment.pageType == ChannelMode.MyTing && fragment.selectedChannelId.equals(AppConstants.ERROR_CODE_1027)) {
            (new Handler()).post(new DelayedRefreshRunnable(this));
            return;
        }
        // On Category with ERROR_CODE_1025 selected, a new ArticleAdapter replaces the old one
        // before the articles are refreshed; any other combination does nothing.
        if (fragment.pageType == ChannelMode.Category && fragment.selectedChannelId.equals(AppConstants.ERROR_CODE_1025)) {
            try {
            	fragment.articleList.setAdapter(null);
                fragment.articleAdapter = new ArticleAdapter(fragment);
                fragment.articleList.setAdapter(fragment.articleAdapter);
                fragment.refreshArticles(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
}
