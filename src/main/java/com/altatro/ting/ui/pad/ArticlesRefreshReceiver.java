/*
 * Reloads the feature articles from the content provider on any broadcast, swaps them into the
 * fragment and tells its article adapter to redraw; the intent's contents are not read.
 */
package com.altatro.ting.ui.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;

import java.util.ArrayList;

final class ArticlesRefreshReceiver extends BroadcastReceiver {
        final PadSplitViewFragment fragment;

        ArticlesRefreshReceiver(PadSplitViewFragment padsplitviewfragment) {
            super();
            fragment = padsplitviewfragment;
        }

        public final void onReceive(Context context, Intent intent) {

            // A failure while querying is printed and dropped, so the fragment keeps the list it
            // had before.
            try {
                ArrayList<MediaArticle> list = MediaProviderHelper.getFeatureArticles(fragment.getSherlockActivity()
                        .getContentResolver());

                // The list is replaced, not refilled; articleAdapter reads fragment.articles on
                // each call.
                fragment.articles = list;
                fragment.articleAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
