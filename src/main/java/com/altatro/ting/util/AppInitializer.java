/*
 * Keeps one static HttpClient built by init, which must run before execute. A request interceptor
 * adds "Accept-Encoding: gzip" unless the request already sets that header, and a response
 * interceptor wraps gzip-encoded entities in GzipHttpEntity, so execute reads bodies through that
 * wrapper. execute reads the whole body as text and returns it only for 2xx statuses.
 */
package com.altatro.ting.util;

import android.content.Context;

import com.altatro.dict.util.SslHttpClients;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Holds the app's one HTTP client (asking for gzip bodies) and runs requests on it.
 */
public final class AppInitializer {
    private static HttpClient client;

    public static void init(Context context) {
        client = SslHttpClients.createHttpClient();
        // Works only when SslHttpClients returns an AbstractHttpClient; any other type makes this
        // cast throw ClassCastException.
        AbstractHttpClient c = (AbstractHttpClient) client;
        c.addRequestInterceptor(new HttpRequestInterceptor() {
            public void process(HttpRequest request, HttpContext ctx) {
                // A caller's own Accept-Encoding header is left as it is.
                if (!request.containsHeader("Accept-Encoding")) {
                    request.addHeader("Accept-Encoding", "gzip");
                }
            }
        });
        c.addResponseInterceptor(new HttpResponseInterceptor() {
            public void process(HttpResponse response, HttpContext ctx) {
                HttpEntity entity = response.getEntity();
                Header encoding = entity == null ? null : entity.getContentEncoding();
                // The match ignores case; entities with any other encoding, or none, pass through
                // unchanged.
                if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                    response.setEntity(new GzipHttpEntity(entity));
                }
            }
        });
    }

    /** Returns the body of a 2xx response; any other status throws. */
    public static String execute(HttpUriRequest request) throws IOException {
        HttpResponse response = client.execute(request);
        int status = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        // Read before the status check, so the entity is consumed even on errors; UTF-8 applies
        // only when the response names no charset, and a missing entity gives null.
        String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
        // A 204 returns its body, possibly null, while a 304 or a 404 throws an IOException naming
        // the status line and the request line.
        if (status < 200 || status >= 300) {
            throw new IOException("Unexpected server response " + response.getStatusLine() + " for "
                    + request.getRequestLine());
        }
        return body;
    }
}
