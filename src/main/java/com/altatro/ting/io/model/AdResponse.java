/*
 * Holds one advertisement entry from a server response and builds its URL. In that URL, the
 * {userid}, {appkey} and {version} placeholders are filled with the stored user id, the app key
 * resource and the client user agent.
 */
package com.altatro.ting.io.model;

import android.text.TextUtils;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

public class AdResponse {

    public String url;

    public String action;

    public String type;

    public String title;

    public String position;

    public static String getUrl(AdResponse adResponse) {
        String url = adResponse.url;
        // A null or empty url yields "" instead of null.
        url = (TextUtils.isEmpty(url)) ? "" : buildShareUrl(url);

        return url;
    }

    public static String buildShareUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // String.replace substitutes every occurrence, and a URL without a placeholder passes
            // through unchanged.
            url = url.replace("{userid}", JniApi.getAppSetting("tool_auth_UserId"));
            url = url.replace("{appkey}", JniApi.appcontext.getString(ResourceIds.app_key));
            url = url.replace("{version}", FrdicApiClient.userAgent);

        }
        return url;
    }
}
