/*
 * Opens the tapped feature article with NetworkUtil.showArticle; the position indexes
 * fragment.articles directly, so the list must have no header rows shifting positions.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.AdapterView;

import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.util.NetworkUtil;

final class FeatureItemClickListener implements AdapterView.OnItemClickListener {
    final PadFeatureFragment fragment;

    FeatureItemClickListener(PadFeatureFragment padfeaturefragment) {
        fragment = padfeaturefragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        NetworkUtil.showArticle(fragment.getSherlockActivity(), (MediaArticle) fragment.articles.get(position));
    }
}
