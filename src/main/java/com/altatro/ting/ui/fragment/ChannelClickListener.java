/*
 * Click handler for the category list that opens the tapped channel, gating channels with type 1
 * and buy 0. For those, a logged-out user gets a long login_required toast and LoginActivity, and
 * a logged-in one gets PurchaseActivity. Every other channel opens ArticlesActivity with its
 * channel id and the fragment's picker mode.
 */
package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.ArticlesActivity;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.ui.PurchaseActivity;

final class ChannelClickListener implements AdapterView.OnItemClickListener {
    final CategoryListFragment fragment;

    ChannelClickListener(CategoryListFragment categoryListFragment) {
        this.fragment = categoryListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes fragment.channels directly, so the adapter must show that list in the
        // same order.
        MediaChannel category = (MediaChannel) this.fragment.channels.get(position);
        if (category.type == 1 && category.buy == 0) {
            if (!EudicApplication.isLoggedIn()) {
                Toast.makeText(this.fragment.getSherlockActivity(), this.fragment.getString(ResourceIds.login_required), 1).show();
                this.fragment.startActivity(new Intent(this.fragment.getSherlockActivity(), LoginActivity.class));
                return;
            }
            this.fragment.startActivity(new Intent(this.fragment.getSherlockActivity(), PurchaseActivity.class));
            return;
        }
        Intent intent = new Intent(this.fragment.getSherlockActivity(), ArticlesActivity.class);
        intent.putExtra("channelId", category.channel_id);
        intent.putExtra("isPickerMode", this.fragment.pickerMode);
        this.fragment.startActivity(intent);
    }
}
