/*
 * Opens the link of the banner ad response captured at setup when the banner is tapped, through
 * NetworkUtil.openUrl with the fragment's activity.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

import com.altatro.ting.io.model.AdResponse;
import com.altatro.ting.util.NetworkUtil;

final class BannerClickListener implements android.view.View.OnClickListener {
    
    BannerClickListener(final AdSetupRunnable adSetupRunnable, final AdResponse adResponse) {
        this.adSetup = adSetupRunnable;
        this.response = adResponse;
    }
    
    final AdSetupRunnable adSetup;
    final AdResponse response;
    
    @Override
    public final void onClick(final View view) {
        NetworkUtil.openUrl(adSetup.fragment.getSherlockActivity(), AdResponse.getUrl(response));
    }
    
}
