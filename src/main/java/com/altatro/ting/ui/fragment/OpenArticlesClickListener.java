/*
 * When clicked in preview mode, opens ArticlesActivity for the current channel, passing the
 * channel id and the fragment's clickLocked flag as the isPickerMode extra; outside preview mode a
 * click does nothing.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.altatro.ting.ui.ArticlesActivity;

final class OpenArticlesClickListener implements View.OnClickListener {
    final ArticleListFragment listFragment;

    OpenArticlesClickListener(ArticleListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.listFragment.isPreviewMode) {
            Intent intent = new Intent(this.listFragment.getSherlockActivity(), ArticlesActivity.class);
            intent.putExtra("channelId", this.listFragment.channelId);
            intent.putExtra("isPickerMode", this.listFragment.clickLocked);
            this.listFragment.startActivity(intent);
        }
    }
}
