/*
 * Reloads the fragment's articles through loadArticles(true) on every broadcast it receives; the
 * intent's action and extras are not inspected.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ArticleListRefreshReceiver extends BroadcastReceiver {
    final ArticleListFragment fragment;

    ArticleListRefreshReceiver(ArticleListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.loadArticles(true);
    }
}
