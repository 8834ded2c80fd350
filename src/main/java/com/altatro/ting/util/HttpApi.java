/*
 * Sends requests to the app's web API through AppInitializer.execute and signs each one with an
 * Authorization header that buildAuthHeader builds from the stored login and the request's path
 * and query. The GET helpers return the body as a String, or hand it to a ContentSyncTask that
 * turns it into ContentProviderOperations, and they try a second time after a failure. The POST
 * and DELETE helpers make one attempt and let IOExceptions reach the caller. getActionType
 * classifies a URL into an ApiAction, and isNetworkAvailable checks connectivity; neither takes
 * part in the request flow.
 */
package com.altatro.ting.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.data.FrdicApiClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public final class HttpApi {

    public static final String                AUTHORIZATION_HEADER = "Authorization";

    private static final String               JSON_CONTENT_TYPE   = "application/json";

    private static String fetchBody(String url) throws URISyntaxException {
        return httpGet(url);
    }

    /**
     * Returns the response body, or null when the request fails; a malformed url throws
     * URISyntaxException from the URI constructor before anything is sent.
     */
    public static String httpGet(String url) throws URISyntaxException {
        HttpGet get = new HttpGet(url);
        String auth_string;
        // The signature covers only the path and query of the URI, not its scheme or host.
        auth_string = HttpApi.buildAuthHeader(new URI(url));
        get.setHeader(AUTHORIZATION_HEADER, auth_string);
        get.addHeader("User-Agent", FrdicApiClient.userAgent);
        get.addHeader("EudicUserAgent", FrdicApiClient.userAgent);
        String ret = null;

        try {
            // Only a SocketException leads to a second attempt with the same request object; any
            // other exception is printed and null is returned. A failure on the second attempt is
            // swallowed and also gives null.
            ret = AppInitializer.execute(get);
        } catch (SocketException e) {
            // retry once on a socket error
            try {
                ret = AppInitializer.execute(get);
            } catch (Exception e2) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Unlike httpGet, any exception triggers the second attempt, and a second failure is announced
     * by a local broadcast.
     */
    public static ArrayList<ContentProviderOperation> fetchOperations(String url, ContentSyncTask task) throws URISyntaxException {
        ArrayList<ContentProviderOperation> list = null;

        HttpGet get = new HttpGet(url);

        String auth_string;
        auth_string = HttpApi.buildAuthHeader(new URI(url));
        get.setHeader(HttpApi.AUTHORIZATION_HEADER, auth_string);
        get.addHeader("User-Agent", FrdicApiClient.userAgent);
        get.addHeader("EudicUserAgent", FrdicApiClient.userAgent);

        String json = null;
        try {
            json = AppInitializer.execute(get);
        } catch (Exception e) {
            try {
                json = AppInitializer.execute(get);
            } catch (Exception e2) {
                // Receivers registered for the network_error action get the failing url under
                // network_error_key; the method still returns null afterwards.
                LocalBroadcastManager.getInstance(JniApi.appcontext).sendBroadcast(new Intent("network_error")
                        .putExtra("network_error_key", url));
                e2.printStackTrace();
            }
        }

        // parseAndApply is never called with null, so the result is null whenever both attempts
        // fail.
        if (json != null) {
            list = task.parseAndApply(json);
        }

        return list;
    }

    /**
     * Follows the same flow as fetchOperations, but the caller's agent string fills both agent
     * headers, and a second failure is broadcast without printing the stack trace.
     */
    public static ArrayList<ContentProviderOperation> fetchOperationsWithAgent(String url, ContentSyncTask task, String agent) throws URISyntaxException {
        ArrayList<ContentProviderOperation> list = null;
        HttpGet get = new HttpGet(url);
        String auth_string;
        auth_string = HttpApi.buildAuthHeader(new URI(url));
        get.setHeader(HttpApi.AUTHORIZATION_HEADER, auth_string);
        get.addHeader("User-Agent", agent);
        get.addHeader("EudicUserAgent", agent);
        String json = null;
        try {
            json = AppInitializer.execute(get);
        } catch (Exception e) {
            try {
                json = AppInitializer.execute(get);
            } catch (Exception e2) {
                LocalBroadcastManager.getInstance(JniApi.appcontext).sendBroadcast(new Intent("network_error")
                        .putExtra("network_error_key", url));
            }
        }
        if (json != null) {
            list = task.parseAndApply(json);
        }
        return list;
    }

    /**
     * Sends a signed GET without the User-Agent and EudicUserAgent headers; otherwise it retries
     * exactly like httpGet and returns null on failure.
     */
    private static String getWithoutAgent(String url) throws URISyntaxException {
        HttpGet get = new HttpGet(url);
        String auth_string;
        auth_string = HttpApi.buildAuthHeader(new URI(url));
        get.setHeader(HttpApi.AUTHORIZATION_HEADER, auth_string);
        String ret = null;

        try {
            ret = AppInitializer.execute(get);
        } catch (SocketException e) {
            // retry once on a socket error
            try {
                ret = AppInitializer.execute(get);
            } catch (Exception e2) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == null) {
            return null;
        }
        return ret;
    }

    /**
     * There is no retry here: IO errors from execute reach the caller.
     */
    private static String deleteWithVersion(String url, String version) throws URISyntaxException, IOException {
        HttpDelete delete = new HttpDelete(url);
        String auth_string;
        auth_string = HttpApi.buildAuthHeader(new URI(url));
        delete.setHeader(HttpApi.AUTHORIZATION_HEADER, auth_string);
        if (version != null) {
            // A version of 7 sends the header value "version:7", quotes included, as an If-Match
            // precondition.
            delete.setHeader("If-Match", String.format("\"version:%s\"", version));
        }
        return AppInitializer.execute(delete);
    }

    private static String postForm(String url, List<NameValuePair> pairs) throws URISyntaxException, IOException {

        HttpPost post = new HttpPost(url);
        String auth_string = HttpApi.buildAuthHeader(new URI(url));
        post.setHeader(HttpApi.AUTHORIZATION_HEADER, auth_string);

        // A null pairs list sends the POST with no body; otherwise the pairs are form-encoded as
        // UTF-8.
        if (pairs != null) {
            post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
        }

        // Execute POST request
        String response = AppInitializer.execute(post);
        // abort runs only after execute has returned the body string; if execute throws, abort is
        // skipped and the exception reaches the caller.
        post.abort();
        return response;

    }

    /**
     * Sends the string as it is in a UTF-8 entity; a null json sends no body, and nothing is
     * retried.
     */
    public static String postBody(String url, String json) throws URISyntaxException, IOException {

        HttpPost post = new HttpPost(url);
        String auth_string = HttpApi.buildAuthHeader(new URI(url));
        post.setHeader(HttpApi.AUTHORIZATION_HEADER, auth_string);

        if (json != null) {
            post.setEntity(new StringEntity(json, HTTP.UTF_8));
        }

        // Execute POST request
        String response = AppInitializer.execute(post);
        post.abort();
        return response;

    }

    private static String postJsonWithHeaders(String url, String version, JSONObject json, Map<String, String> headers) throws URISyntaxException, IOException {
        HttpPost post = new HttpPost(url);
        String auth_string = HttpApi.buildAuthHeader(new URI(url));
        post.setHeader(HttpApi.AUTHORIZATION_HEADER, auth_string);

        // Caller headers are applied after Authorization, so a map entry named Authorization
        // replaces the signed value, because setHeader overwrites.
        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                post.setHeader(key, headers.get(key));
            }
        }

        // If-Match is set after the caller's map, so the version argument wins over any If-Match
        // entry in it.
        if (version != null) {
            post.setHeader("If-Match", "\"version:" + version + "\"");
        }

        if (json != null) {
            post.setEntity(new StringEntity(json.toString(), HTTP.UTF_8));
        }

        // Execute POST request
        String response = AppInitializer.execute(post);
        post.abort();
        return response;
    }


    /**
     * Expects a url without a query string of its own, since it appends a leading question mark.
     */
    public static String appendAuthParams(String url) {
        try {
            url += "?agent=" + URLEncoder.encode(FrdicApiClient.userAgent, "utf-8");
            // The token is built from the url that already carries the agent parameter, so the
            // signature covers that parameter; swapping these two steps would sign a different
            // query. On a URISyntaxException the returned url has the agent but no token.
            url += "&token=" + URLEncoder.encode(HttpApi.buildAuthHeader(new URI(url)));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns an empty string when the user is not logged in or when building the header throws,
     * so callers then send an empty Authorization header rather than none.
     */
    public static String buildAuthHeader(URI uri) {
        String authHeader = "";
        boolean jobAllow = EudicApplication.isLoggedIn();
        if (!jobAllow) {
            return authHeader;
        }
        try {
            // Both settings are read again on every call, so a new login takes effect on the next
            // request.
            String userId = JniApi.getAppSetting("tool_auth_UserId");
            String token = JniApi.getAppSetting("tool_auth_AccessToken");
            JSONObject object = new JSONObject();
            object.put("userid", userId);
            object.put("token", token);

            // For /api/v3/media/list?page=2 the signed text is the path, a question mark and the
            // query; without a query only the path is signed.
            String path = uri.getPath();
            if (uri.getQuery() != null) {
                path = path + "?";
                path = path + uri.getQuery();
            }
            object.put("urlsign", JniApi.h(path));
            // The timestamp makes each header vary with time as well as with the path.
            object.put("t", JniApi.webApiTimeStamp());

            // The JSON text is turned into bytes with the platform default charset, Base64-encoded
            // and prefixed with the word QYN and a space.
            String auth_string = "QYN " + Base64Encoder.encode(object.toString().getBytes());
            authHeader = auth_string;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return authHeader;
    }

    /**
     * Returns false for a null Context or when there is no active network; otherwise it reports
     * NetworkInfo.isAvailable.
     */
    public static boolean isNetworkAvailable (Context cxt){

        if (cxt != null) {
            ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = manager.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    /**
     * Three full-URL prefixes are checked first; other URLs are cut at a fixed offset and split
     * into path segments, of which only indices 2 and 3 are read.
     */
    public static synchronized ApiAction getActionType(String url)
    {
        try {
            // A null or empty url maps to ACTION_NOT_Define.
            if(TextUtils.isEmpty(url)) {
                return ApiAction.ACTION_NOT_Define;
            }else if(url.startsWith("http://media.example/api/v3/media/homepage")) {
                return ApiAction.ACTION_MEDIA_HomePage;
            }else if(url.startsWith("http://media.example/api/v3/channel/channelsync")) {
                return ApiAction.ACTION_CHANNEL_ChannelSync;
            }else if(url.startsWith("http://media.example/api/v3/channel/catelist")) {
                return ApiAction.ACTION_CHANNEL_CateList;
            }
            // skip the endpoint prefix and its trailing slash
            String pathString = url.substring(21);
            String[] paths = pathString.split("/");
            // The length check guarantees index 2 but not index 3; a url whose third segment is
            // channel or media with nothing after it throws, and the catch below returns
            // ACTION_NOT_Define.
            if(paths.length>=3) {
                String pathSeg = paths[2];
                if (pathSeg.equals("channel")) {
                    pathSeg = paths[3];
                    if (pathSeg.equals("catelist")) {
                        return ApiAction.ACTION_CHANNEL_CateList;
                    } else if (pathSeg.equals("channelsync")) {
                        return ApiAction.ACTION_CHANNEL_ChannelSync;
                    } else if (pathSeg.equals("channellist")) {
                        return ApiAction.ACTION_CHANNEL_ChannelList;
                    }
                } else if (pathSeg.equals("media")) {
                    pathSeg = paths[3];
                    if (pathSeg.equals("list")) {
                        return ApiAction.ACTION_MEDIA_ArticleList;
                    } else if (pathSeg.equals("homepage")) {
                        return ApiAction.ACTION_MEDIA_HomePage;
                    }
                }
            }
        }catch (Exception e) {
            // Reached for a url shorter than the skipped prefix, or one with no segment after
            // channel or media.
            e.printStackTrace();
            return ApiAction.ACTION_NOT_Define;
        }
        // Any url not matched above, including unknown segment names, is treated as a channel list
        // request.
        return ApiAction.ACTION_CHANNEL_ChannelList;
    }

}
