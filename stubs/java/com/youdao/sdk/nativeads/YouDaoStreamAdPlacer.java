// Stand-in for the ad SDK (com.youdao.sdk.nativeads), which can't be had: it shows no ads and
// passes the app's own list through unchanged.
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class YouDaoStreamAdPlacer {
    public YouDaoStreamAdPlacer(Context context, YouDaoNativeAdPositioning positioning) {
    }

    public void registerAdRenderer(YouDaoNativeAdRenderer renderer) {
    }

    public void setAdLoadedListener(YouDaoNativeAdLoadedListener listener) {
    }

    public void loadAds(String adUnitId, RequestParameters parameters) {
    }

    public void setItemCount(int count) {
    }

    public void placeAdsInRange(int start, int end) {
    }

    public boolean isAd(int position) {
        return false;
    }

    public int getOriginalPosition(int position) {
        return position;
    }

    public int getAdjustedCount(int count) {
        return count;
    }

    public View getAdView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
