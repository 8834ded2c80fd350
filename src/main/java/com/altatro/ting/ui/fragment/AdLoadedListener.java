/*
 * Refreshes the home article pager when the stream ad placer adds or drops an ad. A loaded ad
 * shifts pager positions, so pages are rebuilt, the count indicator gets the ad-adjusted total and
 * the title line follows the current item.
 */
package com.altatro.ting.ui.fragment;

import com.youdao.sdk.nativeads.YouDaoNativeAdLoadedListener;

final class AdLoadedListener implements YouDaoNativeAdLoadedListener {
    
    AdLoadedListener(final AdSetupRunnable adSetupRunnable) {
        this.adSetup = adSetupRunnable;
    }
    
    final AdSetupRunnable adSetup;
    
    @Override
    public final void onAdLoaded(final int i) {
        try {
            adSetup.fragment.viewPager.invalidate();
            adSetup.fragment.pagerAdapter.refreshPages();
            if (adSetup.fragment.countIndicator != null) {
                adSetup.fragment.countIndicator.setCount(adSetup.fragment.adPlacer.getAdjustedCount(adSetup.fragment.articles
                        .size()));
                adSetup.fragment.countIndicator.setCurrentIndex(adSetup.fragment.viewPager.getCurrentItem());
            }
            // An ad page has no article, so its title is blanked; otherwise getOriginalPosition
            // maps the pager index back to an index in the article list.
            if (adSetup.fragment.articles.size() > 0) {
                if (adSetup.fragment.adPlacer.isAd(adSetup.fragment.viewPager
                        .getCurrentItem())) {
                    adSetup.fragment.specialTitleView.setText("");
                } else {
                    adSetup.fragment.specialTitleView
                            .setText(adSetup.fragment.articles.get(
                                    adSetup.fragment.adPlacer.getOriginalPosition(adSetup.fragment.viewPager
                                            .getCurrentItem())).specialtitle);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    @Override
    public final void onAdRemoved(final int i) {
        // Only the pages are rebuilt here; the count indicator and title keep their values.
        adSetup.fragment.viewPager.invalidate();
        adSetup.fragment.pagerAdapter.refreshPages();
    }
    
}
