// Stand-in for the ad SDK's global settings (com.youdao.sdk.common.YouDaoAd), which can't be had:
// it only keeps the options the app sets; no ads are fetched.
package com.youdao.sdk.common;

public class YouDaoAd {
    private static final YouDaoOptions options = new YouDaoOptions();

    public static YouDaoOptions getYouDaoOptions() {
        return options;
    }

    public static class YouDaoOptions {
        private boolean wifiEnabled;
        private boolean positionEnabled;

        public void setWifiEnabled(boolean enabled) {
            wifiEnabled = enabled;
        }

        public void setPositionEnabled(boolean enabled) {
            positionEnabled = enabled;
        }
    }
}
