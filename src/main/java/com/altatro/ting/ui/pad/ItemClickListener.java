/*
 * Handles taps in the split view list: when the selected id equals ERROR_CODE_1025 the rows are
 * articles, otherwise channels, and the matching item is opened through NetworkUtil.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.widget.AdapterView;

import com.altatro.dict.AppConstants;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.NetworkUtil;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final PadSplitViewFragment fragment;

    ItemClickListener(PadSplitViewFragment padsplitviewfragment) {
        fragment = padsplitviewfragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one for the header row, so tapping position 3 opens element 2.
        int pos = position - 1;
        try {
            if (fragment.selectedChannelId.equals(AppConstants.ERROR_CODE_1025)) {
               // The header itself would map to index -1, so it is skipped before the lookup.
               if(view == fragment.listHeaderView){
                   return;
               }
               NetworkUtil.openArticle(fragment.getSherlockActivity(), (MediaArticle) fragment.articles.get(pos), false,
                        false, false);
                
            } else {
                // The channel is opened with a flag that is true when the selected id ends with
                // ERROR_CODE_1027.
                NetworkUtil.openChannel(fragment.getSherlockActivity(), (MediaChannel) fragment.channels.get(pos), fragment
                        .selectedChannelId.endsWith(AppConstants.ERROR_CODE_1027), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
