// Stand-in for the share SDK's framework.ShareSDK (not served): keeps only the calls the app makes.
// Sharing itself goes through onekeyshare.OnekeyShare, which hands on to the system ACTION_SEND chooser.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<String, HashMap<String, Object>>();

    public static void initSDK(Context context) {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        devInfo.put(platform, info);
    }

    public static void stopSDK(Context context) {
        devInfo.clear();
    }
}
