/*
 * Builds a Google Translate request URL for a text, fetches the reply as text through
 * MediaTaskManager.fetchUrlText and turns it into one translated string. The reply is read as a
 * nested JSON array: empty slots between commas are filled with 0 so org.json can parse it, and
 * the text pieces in its first element are joined. If that gives null or an empty string, the text
 * from index 4 up to the next double quote is used instead. sourceLanguage and targetLanguage are
 * the defaults for the wrapper methods.
 */
package com.altatro.ting.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleTranslator {

    static int timeoutMillis = 5000;

    static String charset = "iso-8859-1";

    static String contentType = "text/html";

    static String sourceLanguage = "zh-CN";

    static String targetLanguage = "en";

    static String defaultLanguage = "en";

    /**
     * 获取原始翻译结果
     */
    public static String parseTranslation(String response) {
        String result = null;
        result = parseJsonArray(response);

        if (result != null) {
            try {
                if (result.length() > 0) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback for replies that fail as an array. If no double quote follows index 4, indexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        result = response.substring(4, response.indexOf('\"', 4));
        return result;
    }

    private static String extractResponse(final String response) {
        System.out.println(response);

        String result = null;
        String start = "{\"response\":";
        if (response.startsWith(start)) {
            // The prefix is 12 characters, so 13 also skips the value's opening quote. For
            // {"response":"abc"}, it reads from 'a' to the closing quote and gives abc.
            result = response.substring(13, response.indexOf('"', 13));
        }
        return result;
    }

    private static String translate(String text) throws IOException {
        return fetchTranslation(text, sourceLanguage, targetLanguage);
    }

    private static String translateTo(String text, String toLanguage) throws IOException {
        return fetchTranslation(text, sourceLanguage, toLanguage);
    }

    // source 源语言 ， target 目标语言
    private static String fetchTranslation(String text, String source, String target)
            throws IOException {
        final String url = buildRequestUrl(text, source, target);
        final String response = MediaTaskManager.fetchUrlText(url);

        // A failed request gives fetchUrlText's error text, so null is returned in place of a translation.
        if (response == null || response.startsWith("Fail to convert")) {
            return null;
        }
        return parseTranslation(response);
    }

    private static String buildUrl(String text) throws UnsupportedEncodingException {
        return buildRequestUrl(text, sourceLanguage, targetLanguage);
    }

    public static String buildRequestUrl(String text, String source, String target)
            throws UnsupportedEncodingException {
        // Only the text is URL-encoded, as UTF-8; source and target are put in as given.
        return "http://translate.google.cn/translate_a/t?client=t&text="
                + URLEncoder.encode(text, "UTF-8") + "&hl=zh-CN&sl=" + source + "&tl=" + target
                + "&ie=UTF-8&oe=UTF-8&multires=1&ssel=0&tsel=0&sc=1";
    }

    private static String parseJsonArray(final String page) {
        String result = null;
        if (page == null) {
            return result;
        }
        String targetString = page.replaceAll(",,", ",0,");
        // A second pass is needed because replaceAll does not rescan its own output. ",,," becomes
        // ",0,," after the first pass and ",0,0," after the second.
        targetString = targetString.replaceAll(",,", ",0,");
        try {
            // Wrapping the reply as the value of key bak lets JSONObject parse the top-level
            // array, which is then read back with getJSONArray.
            JSONObject bbb = new JSONObject("{bak:" + targetString + "}");
            JSONArray ppp = bbb.getJSONArray("bak");
            // Only prints each top-level element; the result is not affected.
            for (int a = 0; a < ppp.length(); a++) {
                final Object object = ppp.get(a);
                final String jsonOBJ = object.toString();
                System.out.println(jsonOBJ);
            }
            // The first element lists the translated sentence pieces; each piece's text is its
            // first entry, and the pieces are joined in order.
            JSONArray qqq = (JSONArray) ppp.get(0);
            result = "";
            for (int i = 0; i < qqq.length(); i++) {
                final Object object = qqq.get(i);
                String jsonOBJ = object.toString();
                // Each piece must be an array whose first entry is its text. Any other shape
                // throws JSONException, and the whole result becomes null.
                jsonOBJ = qqq.getJSONArray(i).getString(0);
                result += jsonOBJ;
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
