// Stand-in for the ad SDK (com.youdao.sdk.nativeads), which can't be had: it shows no ads and
// passes the app's own list through unchanged.
package com.youdao.sdk.nativeads;

public class YouDaoNativeAdPositioning {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder addFixedPosition(int position) {
            return this;
        }

        public YouDaoNativeAdPositioning build() {
            return new YouDaoNativeAdPositioning();
        }
    }
}
