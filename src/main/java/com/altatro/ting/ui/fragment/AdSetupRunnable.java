/*
 * Builds the feature screen's channel list and article pager from the ad responses cached on the
 * application, choosing ad-wrapped or plain adapters. Each response type feeds a different target:
 * channel-list fixed positions, pager fixed positions, or the banner shown in the loading layout.
 * After the loop, any channel-list position wraps the FeatureChannelAdapter in a YouDaoAdAdapter,
 * and any home position gets a new stream ad placer that an AdLoadedListener watches. With no
 * responses, ad state on the fragment is cleared and both views get plain adapters.
 */
package com.altatro.ting.ui.fragment;

import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.AdResponse;
import com.altatro.ting.util.NetworkUtil;
import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoAdAdapter;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;
import com.youdao.sdk.nativeads.YouDaoStreamAdPlacer;

import java.util.EnumSet;

final class AdSetupRunnable implements Runnable {
    
    AdSetupRunnable(final FeatureFragment featureFragment) {
        this.fragment = featureFragment;
    }
    
    final FeatureFragment fragment;
    
    @Override
    public final void run() {
        if (EudicApplication.getAdResponses() != null && EudicApplication.getAdResponses().length > 0) {
            // Used as flags, set to 1 once a response of that type is seen, so ads are requested
            // only when a position exists.
            byte homeAd = 0;
            byte recommendAd = 0;
            // 4 is View.INVISIBLE: the banner stays hidden unless a homepage_banner response shows
            // it again below.
            fragment.loadingLayout.setVisibility(4);
            fragment.adapter = new FeatureChannelAdapter(fragment);
            // A new builder on each run, so positions from an earlier run are discarded rather
            // than added to.
            fragment.adPositioningBuilder = YouDaoNativeAdPositioning.newBuilder();
            YouDaoNativeAdPositioning.Builder homePositioningBuilder = YouDaoNativeAdPositioning.newBuilder();
            for (final AdResponse adResponse : EudicApplication.getAdResponses()) {
                if ("recommendchannel".equals(adResponse.type)) {
                    // Rows taken by the custom section: its header plus each recommended channel,
                    // e.g. 4 recommended channels give 5; 0 when custom channels are off.
                    int length = 0;
                    if (NetworkUtil.isCustomChannelEnabled(fragment.getSherlockActivity())) {
                        if (fragment.recommendedChannels != null
                                && fragment.recommendedChannels.size() != 0) {
                            length = fragment.recommendedChannels.size();
                        }
                        length++;
                    }
                    if (fragment.subscribedChannels != null
                            && fragment.subscribedChannels.size() != 0) {
                        // The sum skips the list header, one row per subscribed channel and the
                        // channels header before adding the response's position; e.g. 3
                        // subscriptions, position 2 and no custom section give 0 + 2 + 2 + 3 = 7.
                        fragment.adPositioningBuilder
                                .addFixedPosition(length + (1 + 1 + Integer.parseInt(adResponse.position) + fragment.subscribedChannels
                                        .size()));
                        recommendAd = 1;
                    } else {
                        // With no subscriptions the single placeholder row stands in for them,
                        // hence the third 1; position 2 gives 0 + 3 + 2 = 5.
                        fragment.adPositioningBuilder.addFixedPosition(length + (1 + 1 + 1 + Integer.parseInt(adResponse.position)));
                        recommendAd = 1;
                    }
                }
                if ("home".equals(adResponse.type)) {
                    // Home positions are used as given, with no section offset.
                    homePositioningBuilder.addFixedPosition(Integer.parseInt(adResponse.position));
                    homeAd = 1;
                }
                if ("homepage_banner".equals(adResponse.type)) {
                    // 0 is View.VISIBLE; the loading layout serves as the banner, its close button
                    // hides it again and a tap on it opens the response's link.
                    fragment.loadingLayout.setVisibility(0);
                    ((TextView) fragment.loadingLayout.findViewById(ResourceIdsPrimary.banner_title)).setText(adResponse.title);
                    fragment.loadingLayout.findViewById(ResourceIdsPrimary.banner_close).setOnClickListener(new BannerCloseListener(this));
                    fragment.loadingLayout.setOnClickListener(new BannerClickListener(this, adResponse));
                }
            }
            // The list gets the ad-wrapping adapter only when some channel ad position was added;
            // the YouDaoAdAdapter then sits between the list and the channel adapter.
            if (recommendAd != 0) {
                final YouDaoNativeAdRenderer youDaoNativeAdRenderer = new YouDaoNativeAdRenderer(
                        new ViewBinder.Builder(AppLayouts.channel_ad_item).titleId(com.altatro.ting.ResourceIdsPrimary.title).textId(ResourceIdsPrimary.text)
                                .iconImageId(ResourceIdsPrimary.icon_image).build());
                final YouDaoAdAdapter youDaoAdAdapter = new YouDaoAdAdapter(
                        fragment.getSherlockActivity(), fragment.adapter, fragment.adPositioningBuilder.build());
                youDaoAdAdapter.registerAdRenderer(youDaoNativeAdRenderer);
                fragment.listView.setAdapter(youDaoAdAdapter);
                // The ad unit id comes from a string resource; the request asks for title, text,
                // icon, main image and call-to-action assets.
                youDaoAdAdapter.loadAds(fragment.getSherlockActivity().getString(ResourceIds.channel_list_ad_unit),
                        new RequestParameters.Builder()
                                .desiredAssets(
                                        EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                                                RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT)).build());
            } else {
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
            // When responses exist but none has type home, the pager is left as it was.
            if (homeAd != 0) {
                try {
                    // These updates still use the placer from a previous run, or none, because the
                    // new one is created below; any exception is printed and setup goes on.
                    if (fragment.articles.size() > 0 && fragment.articles.size() > 0) {
                        try {
                            if (fragment.adPlacer != null) {
                                fragment.specialTitleView.setText(fragment.articles
                                        .get(fragment.adPlacer.getOriginalPosition(fragment.viewPager.getCurrentItem())).specialtitle);
                            } else {
                                fragment.specialTitleView.setText(fragment.articles.get(fragment.viewPager.getCurrentItem()).specialtitle);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    if (fragment.countIndicator != null) {
                        if (fragment.adPlacer != null) {
                            fragment.countIndicator.setCount(fragment.adPlacer.getAdjustedCount(fragment.articles.size()));
                            fragment.countIndicator.setCurrentIndex(fragment.viewPager.getCurrentItem());
                        } else {
                            fragment.countIndicator.setCount(fragment.articles.size());
                            fragment.countIndicator.setCurrentIndex(fragment.viewPager.getCurrentItem());
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // A new placer replaces the old one on each run; the pager adapter receives it,
                // and the listener refreshes pages, count and title once ads arrive.
                fragment.adPlacer = new YouDaoStreamAdPlacer(
                        fragment.getActivity(), homePositioningBuilder.build());
                final YouDaoNativeAdRenderer nativeAdRenderer = new YouDaoNativeAdRenderer(
                        new ViewBinder.Builder(AppLayouts.pager_ad_item).titleId(ResourceIdsPrimary.ad_title).mainImageId(ResourceIdsPrimary.ad_main_image).build());
                fragment.pagerAdapter = new ArticlePagerAdapter(
                        fragment, fragment.getFragmentManager(), fragment.adPlacer);
                fragment.adPlacer.registerAdRenderer(nativeAdRenderer);
                fragment.adPlacer.setAdLoadedListener(new AdLoadedListener(this));
                fragment.adPlacer.loadAds(fragment.getSherlockActivity().getString(ResourceIds.home_ad_unit),
                        new RequestParameters.Builder()
                                .desiredAssets(
                                        EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                                                RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT)).build());
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
            }
        } else {
            // Ad positioning and placer are cleared, so the null checks on adPlacer elsewhere fall
            // back to plain article positions.
            fragment.adPositioningBuilder = null;
            fragment.adPlacer = null;
            if (fragment.adapter == null) {
                fragment.adapter = new FeatureChannelAdapter(fragment);
            }
            fragment.listView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
            // The pager is touched only when articles exist; with an empty list its adapter stays
            // as it is.
            if (fragment.articles.size() > 0) {
                if (fragment.pagerAdapter == null) {
                    fragment.pagerAdapter = new ArticlePagerAdapter(
                            fragment, fragment.getFragmentManager());
                }
                // Also called on a reused adapter, so pages built with ads from an earlier run
                // lose them.
                fragment.pagerAdapter.releaseAdPlacer();
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                fragment.viewPager.invalidate();
                fragment.pagerAdapter.refreshPages();
                if (fragment.articles.size() > 0) {
                    fragment.specialTitleView.setText(fragment.articles.get(fragment.viewPager.getCurrentItem()).specialtitle);
                }
            }
            // Without a placer the indicator counts articles alone, e.g. 6 articles give a count
            // of 6.
            if (fragment.countIndicator != null) {
                fragment.countIndicator.setCount(fragment.articles.size());
                fragment.countIndicator.setCurrentIndex(fragment.viewPager.getCurrentItem());
            }
        }
    }
    
}
