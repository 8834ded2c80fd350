/*
 * Hides the banner when its close button is tapped; 4 is View.INVISIBLE, so the layout keeps its
 * space.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;

final class BannerCloseListener implements android.view.View.OnClickListener {
    
    BannerCloseListener(final AdSetupRunnable adSetupRunnable) {
        this.adSetup = adSetupRunnable;
    }
    
    final AdSetupRunnable adSetup;
    
    @Override
    public final void onClick(final View view) {
        adSetup.fragment.loadingLayout.setVisibility(4);
    }
    
}
