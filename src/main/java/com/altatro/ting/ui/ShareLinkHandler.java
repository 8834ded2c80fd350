/*
 * Web view link handler that turns share links into a share dialog. onUrlOverride claims any URL
 * containing "eusharelink", reads the JSON after "shareinfo=" in its query, and fills a
 * OnekeyShare dialog with the title, content, image URL and link from it; the page load and scale
 * callbacks do nothing.
 */
package com.altatro.ting.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.altatro.ting.DrawableIds;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ui.view.WebViewListener;
import com.google.gson.Gson;

import java.net.URI;
import java.util.HashMap;

final class ShareLinkHandler implements WebViewListener {
    final EuWebActivity activity;

    ShareLinkHandler(EuWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onUrlOverride(String url) {
        boolean shouldOverride = false;
        // Every URL containing the marker returns true, even with an empty query or a parse
        // failure; any other URL, or null, returns false.
        if (url != null && url.contains("eusharelink")) {
            shouldOverride = true;
            try {
                String query = new URI(url).getQuery();
                if (TextUtils.isEmpty(query)) {
                    return shouldOverride;
                }
                // getQuery returns the decoded query, and every '+' is then stripped from the
                // JSON, so shareinfo={"title":"A+B"} yields {"title":"AB"}.
                if (query.contains("shareinfo")) {
                    // skip the leading "shareinfo=" parameter name
                    String json = query.substring(10, query.length()).replaceAll("\\+", "");
                    Gson gson = new Gson();
                    // Gson parses the JSON object into a map; a malformed string throws and is
                    // caught below, where it is only logged.
                    HashMap<String, Object> shareMap = gson.fromJson(json, HashMap.class);
                    OnekeyShare onekeyShare = new OnekeyShare();
                    onekeyShare.setNotification(DrawableIds.share_notification_icon, activity.getString(ResourceIds.share_site_name));
                    // String.valueOf turns a missing key into the text "null".
                    onekeyShare.setTitle(String.valueOf(shareMap.get("title")));
                    onekeyShare.setText(String.valueOf(shareMap.get("content")));
                    onekeyShare.setImageUrl(String.valueOf(shareMap.get("imageurl")));
                    onekeyShare.setUrl(String.valueOf(shareMap.get("url")));
                    onekeyShare.setComment(activity.getString(ResourceIds.share_comment));
                    onekeyShare.setSite(activity.getString(ResourceIds.share_site_name));
                    onekeyShare.setDialogMode();
                    onekeyShare.show(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shouldOverride;
    }

    @Override
    public final void onPageLoaded(WebView view) {
    }

    @Override
    public final void onScaleChanged(float oldScale, float newScale) {
    }
}
