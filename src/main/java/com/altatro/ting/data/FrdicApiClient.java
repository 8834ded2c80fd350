/*
 * Wraps the remote media API behind one process-wide client: init stores the single instance, and
 * its constructor fills the static userAgent from a resource format, the app version and the
 * device's Android ID. Each request sets that agent under two header names, plus an Authorization
 * header built from the request URI by HttpApi.buildAuthHeader; until init runs, the static
 * methods send an empty agent. Plain requests go through requestWithMethod. File downloads stream
 * into the target path with a _tmp suffix and rename it when the copy completes. Catalog fetches
 * hand a URL to HttpApi.fetchOperations with a sync task that applies the reply through the
 * context. For HTTP error statuses, checkResponse throws exceptions whose messages carry the code,
 * and downloadArticle and fetchMediaSentence match those messages by substring.
 */
package com.altatro.ting.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.altatro.dict.CustomizeManager;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.io.ArticleBackupTask;
import com.altatro.ting.io.ArticleRestoreTask;
import com.altatro.ting.io.ArticleSyncTask;
import com.altatro.ting.io.CategorySyncTask;
import com.altatro.ting.io.ChannelSubscribeSync;
import com.altatro.ting.io.ChannelSyncTask;
import com.altatro.ting.io.ChannelUpdateTask;
import com.altatro.ting.io.FeatureSyncTask;
import com.altatro.ting.io.HistorySyncTask;
import com.altatro.ting.io.MediaSentenceSyncTask;
import com.altatro.ting.io.model.Log;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.provider.LogInfoContract;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.ConnectionLog;
import com.altatro.ting.util.HttpApi;
import com.altatro.ting.util.Logger2;
import com.altatro.ting.util.NetworkUtil;
import com.altatro.ting.util.TranslateException;
import com.altatro.ting.util.TranslateParseException;
import com.altatro.ting.util.TranslationHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class FrdicApiClient {
    /**
     * Set once by init and returned by getInstance, so getInstance gives null until init has run.
     */
    private static FrdicApiClient instance = null;

    private Context context = null;

    /**
     * Read by every request method, static ones included; it starts empty and is overwritten only
     * by the constructor.
     */
    public static String userAgent = "";

    /**
     * Later calls are ignored, so the context and user agent from the first call stay in effect
     * for the life of the process.
     */
    public static void init(Context context) {

        if (instance == null) {
            instance = new FrdicApiClient(context);
        }

    }

    public static FrdicApiClient getInstance() {
        return instance;
    }

    /**
     * Keeps the context for the provider, preference and network-state lookups in the instance
     * methods, and builds the agent by passing name, version and Android ID, in that order, into
     * the resource format string.
     */
    private FrdicApiClient(Context context) {

        this.context = context;

        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        userAgent = String.format(context.getString(ResourceIds.userAgentFormat), context.getString(ResourceIds.userAgentName),CustomizeManager.getAppVersion(),
                androidId);

    }

    private static final String logTag = Logger2.makeLogTag(FrdicApiClient.class);

    /**
     * Sends a bodyless request with the given verb and returns the whole response body as one
     * string, joined by readStream. Error statuses throw from checkResponse before any body is
     * read, and the finally block disconnects on every path, including those failures.
     */
    private static String requestWithMethod(String urlStr, String method) throws IOException {

        URL url = new URL(urlStr);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("EudicUserAgent", userAgent);
        // No body is written for PUT, so a zero length is declared explicitly.
        if (method.equals("PUT"))
        {
            conn.setRequestProperty("Content-Length", "0");
        }

        String auth = null;

        try {

            URI uri = new URI(urlStr);

            auth = HttpApi.buildAuthHeader(uri);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // auth is still null here when the URI parse above failed.
        conn.setRequestProperty("Authorization", auth);

        conn.setRequestMethod(method);

        try {
            conn.connect();

            // Has to come before getInputStream: it throws for any status outside 200 to 299, so
            // callers never receive an error page as data.
            checkResponse(conn);

            return readStream(conn.getInputStream());
        } finally {
            conn.disconnect();
        }

    }

    /**
     * The query is URL-encoded into the path with the platform default charset. Any failure, a
     * non-2xx status included, is printed and gives null instead of an exception.
     */
    public static String searchChannel(String query) {
        String url = String.format("http://api.frdic.com/api/v3/channel/searchChannel/%s", URLEncoder.encode(query));
        String res = null;
        try {
            res = requestWithMethod(url, "GET");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Subscribes with a bodyless PUT; failures reach the caller either as IOException or as the
     * exceptions raised by checkResponse.
     */
    public static void addSubchannel(String frdic_channelId) throws IOException {
        String url = String.format("http://api.frdic.com/api/v3/channel/subchannel/%s", frdic_channelId);
        requestWithMethod(url, "PUT");
    }

    /**
     * Uses the same path as addSubchannel, so only the DELETE verb tells the server to remove
     * rather than add.
     */
    public static void removeSubchannel(String frdic_channelId) throws IOException {
        String url = String.format("http://api.frdic.com/api/v3/channel/subchannel/%s", frdic_channelId);
        requestWithMethod(url, "DELETE");
    }

    /**
     * Written to by deleteLocalFile and deleteLocalCopy, which skip the write while this is null.
     */
    public static ConnectionLog fileCache;

    /**
     * Authenticated GET whose body writeStreamToFile streams into filePath. Returns filePath on
     * success; a failure mid-stream deletes the temp file and throws IOException.
     */
    private static String downloadToFile(String urlStr, String filePath)
            throws IOException {

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("EudicUserAgent", userAgent);

        String auth = null;

        try {
            URI uri = new URI(urlStr);
            auth = HttpApi.buildAuthHeader(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        conn.setRequestProperty("Authorization", auth);

        conn.setRequestMethod("GET");
        conn.connect();
        checkResponse(conn);

        String content = writeStreamToFile(conn.getInputStream(), filePath);

        return content;

    }

    /**
     * Same as downloadToFile, except that the copy loop checks running before writing each chunk,
     * and a URI parse failure propagates instead of being printed. Returns filePath when done, or
     * an empty string when stopped or failed mid-stream.
     */
    private static String downloadToFileCancelable(String urlStr, String filePath, AtomicBoolean running)
            throws IOException, URISyntaxException {

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("EudicUserAgent", userAgent);

        URI uri = new URI(urlStr);
        String auth = HttpApi.buildAuthHeader(uri);

        conn.setRequestProperty("Authorization", auth);

        conn.setRequestMethod("GET");
        conn.connect();
        checkResponse(conn);

        String content = downloadToFileCancelable(conn.getInputStream(), filePath, running);

        return content;

    }

    /**
     * Passes the server's Content-Length into the copy so progressPercentage can be updated; when
     * the length is unknown it is -1 and progress stays at 0. Always returns null, so callers
     * check the file on disk, as downloadMp3WithProgress does.
     */
    private static String downloadToFileWithProgress(String urlStr, String filePath, AtomicInteger progressPercentage, AtomicBoolean running)
            throws IOException, URISyntaxException {

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("EudicUserAgent", userAgent);

        URI uri = new URI(urlStr);
        String auth = HttpApi.buildAuthHeader(uri);

        conn.setRequestProperty("Authorization", auth);

        conn.setRequestMethod("GET");
        conn.connect();
        checkResponse(conn);

        writeStreamWithProgress(conn.getInputStream(), filePath, progressPercentage, conn.getContentLength(), running);

        return null;

    }

    /**
     * Copies in 1 KB chunks into targetPath plus _tmp and renames it to targetPath after the loop.
     * Progress is total*100/fileLength, computed as a long so large files cannot overflow; for
     * example, 512000 of 2048000 bytes gives 25. When running turns false the loop throws, and the
     * catch returns an empty string after finally has closed both streams and deleted the temp
     * file.
     */
    private static String writeStreamWithProgress(InputStream in, String targetPath, AtomicInteger progressPercentage, int fileLength, AtomicBoolean running) throws IOException {

        int count = 0;
        long total = 0;

        File target = ArticleFileUtil.toFile(targetPath + "_tmp");
        // A leftover temp file from an earlier attempt is deleted and recreated empty. The parent
        // directories are created only on this branch.
        if (target.exists()) {
            target.delete();
            new File(target.getParent()).mkdirs();
            target.createNewFile();
        }
        File targetFin = ArticleFileUtil.toFile(targetPath);


        FileOutputStream fos = new FileOutputStream(target);

        try {

            byte data[] = new byte[1024];

            while ((count = in.read(data)) != -1) {
                // Checked after each read returns, so a stop takes effect at the next chunk, and
                // the chunk just read is not written.
                if (!running.get()) {
                    throw new Exception("pause");
                }
                fos.write(data, 0, count);
                fos.flush();

                // publishing the progress....
                total += count;
                int p = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                progressPercentage.set(p);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            fos.close();
            in.close();

            // Runs on both success and failure. A stopped transfer loses its temp file; a finished
            // one keeps it for the rename below.
            if (!running.get())
            {
                target.delete();
            }
        }

        // Reached only when the loop ended normally; targetPath is returned whatever renameTo
        // reports.
        if (target.exists())
        {
            target.renameTo(targetFin);
        }

        return targetPath;
    }

    /**
     * Uses the same temp-file and stop handling as writeStreamWithProgress, without the progress
     * counter. An empty return means stopped or failed, and downloadArticle tells the two apart by
     * reading running.
     */
    private static String downloadToFileCancelable(InputStream in, String targetPath, AtomicBoolean running) throws IOException {

        File target = ArticleFileUtil.toFile(targetPath + "_tmp");
        if (target.exists()) {
            target.delete();
            new File(target.getParent()).mkdirs();
            target.createNewFile();
        }
        File targetFin = ArticleFileUtil.toFile(targetPath);


        FileOutputStream fos = new FileOutputStream(target);

        try {

            byte data[] = new byte[1024];
            int count = 0;

            while ((count = in.read(data)) != -1) {
                if (!running.get()) {
                    throw new Exception("pause");
                }

                fos.write(data, 0, count);
                fos.flush();

            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            fos.close();
            in.close();

            if (!running.get())
            {
                target.delete();
            }
        }

        if (target.exists())
        {
            target.renameTo(targetFin);
        }

        return targetPath;
    }

    /**
     * Unlike the cancelable variants, a failure here deletes the temp file and is rethrown as
     * IOException carrying the original exception's text. The finally block closes fos a second
     * time, which has no effect on an already closed FileOutputStream.
     */
    private static String writeStreamToFile(InputStream in, String targetPath) throws IOException {

        File target = ArticleFileUtil.toFile(targetPath + "_tmp");

        if (target.exists()) {
            target.delete();
            new File(target.getParent()).mkdirs();
            target.createNewFile();
        }

        File targetFin = ArticleFileUtil.toFile(targetPath);

        FileOutputStream fos = new FileOutputStream(target);

        try {

            byte data[] = new byte[1024];
            int count = 0;

            while ((count = in.read(data)) != -1) {
                fos.write(data, 0, count);
                fos.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            fos.close();
            target.delete();
            throw new IOException(e.toString());
        } finally {
            fos.close();
            in.close();
        }


        // Reached only when the copy finished without an exception, so a failed body never appears
        // under targetPath from this method.
        target.renameTo(targetFin);

        return targetPath;
    }

    /**
     * Joins all lines without their line terminators, decoding with the platform default charset.
     * A JSON reply arrives on one line, and multi-line text loses its breaks.
     */
    private static String readStream(InputStream stream) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder contents = new StringBuilder();

        String zl = "";

        try {
            while (true) {

                zl = reader.readLine();
                if (zl == null)
                    break;
                contents.append(zl);
            }
        } finally {
            reader.close();
        }

        return contents.toString();
    }

    /**
     * Posts body through Apache HttpClient with the same three headers. The whole reply is read
     * first and then kept only for status 200; any other status, or any exception, gives null.
     */
    private static String postJson(String urlStr, String body) {

        String backStr = null;

        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlStr);

            httppost.setEntity(new StringEntity(body));

            httppost.addHeader("User-Agent", userAgent);
            httppost.addHeader("EudicUserAgent", userAgent);

            String auth = null;

            try {

                URI uri = new URI(urlStr);

                auth = HttpApi.buildAuthHeader(uri);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            httppost.addHeader("Authorization", auth);

            HttpResponse response = httpclient.execute(httppost);
            InputStream icontent = response.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(icontent));
            StringBuilder contents = new StringBuilder();

            String zl = "";

            while (true) {
                zl = reader.readLine();
                if (zl == null)
                    break;
                contents.append(zl);
            }

            reader.close();
            // uploadLogs relies on this null-versus-text result to decide whether to delete the
            // stored logs.
            if (response.getStatusLine().getStatusCode() == 200)
                backStr = contents.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return backStr;


    }

    /**
     * 检查Android版本
     */
    public final String checkVersion() throws IOException  {
        // The sub query parameter is added only when NetworkUtil reports a sub channel for this
        // context. The raw reply text is returned unparsed, and HTTP errors propagate to the
        // caller.
        String url = "http://api.frdic.com/api/v2/appsupport/checkversion";

        if (NetworkUtil.hasSubChannel(context) ) {
            url = String.format("http://api.frdic.com/api/v2/appsupport/checkversion?sub=%s",
                    NetworkUtil.getSubChannel(context));
        }
        String ret = requestWithMethod(url, "GET");
        return ret;
    }

    /**
     * Requests page 0 with page_item 200 for one category, and ChannelSyncTask applies the reply.
     * A true result only means that nothing threw.
     */
    public final Boolean fetchChannelList(String cate) {
        String url = String.format("http://api.frdic.com/api/v3/channel/channellist/%s?page=%s&page_item=%s",
                cate, 0, 200);

        boolean isSuccess;

        try {

            HttpApi.fetchOperations(url, new ChannelSyncTask(context));

            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Only the literal zh switches to the translated category list; any other value, null
     * included, keeps the default list, because equals is called on the constant.
     */
    public final boolean fetchCategories(String language) {

        String url = "http://api.frdic.com/api/v3/channel/catelist";
        if ("zh".equals(language)) {
            url = "http://api.frdic.com/api/v3/channel/transcatelist/";
        }

        boolean isSuccess;
        try {

            HttpApi.fetchOperations(url, new CategorySyncTask(context));

            isSuccess = true;
        } catch (Exception e) {

            isSuccess = false;
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Unlike the other fetch methods, success here also needs a non-null result from
     * fetchOperations, not just the absence of an exception.
     */
    public final boolean fetchMediaHomepage() {

        boolean isSuccess = false;
        try {
            String url = "http://api.frdic.com/api/v3/media/homepage";
            // fetchOperations returns null when the server gave no answer
            isSuccess = HttpApi.fetchOperations(url, new FeatureSyncTask(context)) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 拉取频道信息
     */
    public final boolean fetchChannel(String channel_id) {
        // channel_id is appended to the path without encoding, and ChannelUpdateTask applies the
        // single-channel reply.
        String url = "http://api.frdic.com/api/v3/channel/channel/" + channel_id;
        boolean isSuccess = false;
        try {
            HttpApi.fetchOperations(url, new ChannelUpdateTask(context));
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Chooses page_item so that a refresh refetches what the database already holds. all=true
     * forces page 0 with 1000 items. For page 0, the stored article count is used when it is above
     * 25: 60 stored articles request page 0 with 60 items, while 25 or fewer fall back to 25.
     * Later pages ask for 25.
     */
    public final boolean fetchMediaList(String frdic_channelid, int page, boolean all) {
        boolean success = false;
        int items = 0;
        if (all) {
            items = 1000;
            page = 0;
        } else if (page == 0) {
            // recalculate to make sure page_item matches number of items in the
            // database
            items = MediaProviderHelper.getChannelArticleCount(context.getContentResolver(), frdic_channelid);
            // Counts of 25 or less are reset to 0, which the format below turns into 25.
            if (items > 0 && items > 25) {
            } else {
                items = 0;
            }
        }
        String url = String.format(
                "http://api.frdic.com/api/v3/media/list/%s?page=%s&page_item=%s",
                frdic_channelid, page, (items == 0) ? 25 : items);
        try {
            HttpApi.fetchOperations(url, new ArticleSyncTask(context));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Requests the single newest item twice: once through ArticleSyncTask, which applies it, then
     * again with httpGet to parse it and return it as an array. Returns null on any failure.
     */
    public final MediaArticle[] fetchLatestArticles(String channelId) {
        String url = String.format(
                "http://api.frdic.com/api/v3/media/list/%s?page=%s&page_item=%s",
                channelId, 0, 1);
        try {
            HttpApi.fetchOperations(url, new ArticleSyncTask(context));
            return ArticleSyncTask.parseArticles(HttpApi.httpGet(url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 拉取文章信息
     */
    public final boolean fetchMediaInfo(String jsonString, boolean restore) {

        // Posts the caller's JSON to the media info endpoint and passes the reply, with restore,
        // to ArticleRestoreTask. A null reply is skipped yet still counts as success, so true only
        // means that nothing threw.
        boolean success = false;

        try {

            String url = "http://api.frdic.com/api/v3/media/mediasinfo";

            String result = HttpApi.postBody(url, jsonString);

            if (result != null) {
                new ArticleRestoreTask(context, restore).parseAndApply(result);
            }

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Uses the same endpoint and success rule as fetchMediaInfo, but hands the reply to
     * ArticleBackupTask.
     */
    public final boolean syncMediaInfo(String currentLocalData)
    {
        boolean success = false;
        try {

            String url = "http://api.frdic.com/api/v3/media/mediasinfo";

            String result = HttpApi.postBody(url, currentLocalData);

            if (result != null) {
                new ArticleBackupTask(context).parseAndApply(result);
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * For page 0, page_item is the stored feature article count when that is above 25, otherwise
     * 25; for example, 40 stored articles give page_item 40. The agent is passed explicitly
     * through fetchOperationsWithAgent, and HistorySyncTask handles the reply.
     */
    public final boolean fetchRecommendList(int page) {
        boolean success = false;
        int items = 0;
        if (page == 0) {
            items = MediaProviderHelper.getFeatureArticleCount(context.getContentResolver());
            if (items > 0 && items > 25) {
            } else {
                items = 25;
            }
        } else {
            items = 25;
        }
        String url = String.format(
                "http://api.frdic.com/api/v3/media/RecommendList/?page=%s&page_item=%s", page, items);
        try {
            HttpApi.fetchOperationsWithAgent(url, new HistorySyncTask(context), userAgent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Always requests page 0 with 25 items, without the count adjustment that fetchMediaList
     * makes.
     */
    public final boolean fetchMediaFirstPage(String channel) {

        String url = String.format("http://api.frdic.com/api/v3/media/list/%s?page=%s&page_item=%s",
                channel, 0, 25);
        boolean success;
        try {
            HttpApi.fetchOperations(url, new ArticleSyncTask(context));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Any failure whose message contains 404 becomes an Exception with the bare message 404, so
     * callers can handle a missing item separately. Every other failure returns false.
     */
    public final boolean fetchMediaSentence(String itemId) throws Exception {
        String url = String.format("http://api.frdic.com/api/v3/media/MediaSentence/%s",
                itemId);
        boolean success;

        try {
            HttpApi.fetchOperations(url, new MediaSentenceSyncTask(context));
            success = true;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("404"))
                throw new Exception("404");
            success = false;
        }
        return success;
    }

    /**
     * Sends the stored MD5 of the common resource zip as the md5 query value and downloads the
     * reply over the zip path. After the download, the new file's MD5 is saved and the zip is
     * extracted into the media folder; this happens on every run that gets that far. All
     * exceptions, network errors included, are swallowed without logging.
     */
    public final void downloadCommonResources() {
        final String prefsName = "common_resource_zip_md5";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        String s = prefs.getString(prefsName, "");
        try {
            final File a = ArticleFileUtil.toFile(ArticleFileUtil.mediaPath);
            if (!a.exists()) {
                a.mkdirs();
            }
            final String filePath = ArticleFileUtil.getCommonZipPath();

            // Without the zip on disk, the stored hash describes nothing local, so an empty value
            // is sent instead.
            if (!new File(filePath).exists())
                s = "";

            String result = downloadToFile(
                    String.format("http://api.frdic.com/api/v3/media/common_res?md5=%s", s),
                    filePath);
            File file = ArticleFileUtil.toFile(ArticleFileUtil.getCommonZipPath());

            // downloadToFile either throws or returns the path, so a non-empty result means the
            // new body was written.
            if (result.length() > 0) {
                String md5Code = computeMd5Hex(file.getPath());
                prefs.edit().putString(prefsName, md5Code).commit();
            }

            JniApi.unZipFile(file.getPath(), ArticleFileUtil.toFile(ArticleFileUtil.mediaPath).getPath(), true, "");

        } catch (Exception ex) {
        }
    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns the 16 raw digest bytes.
     */
    private static byte[] computeMd5Bytes(final String filePath) throws IOException,
            NoSuchAlgorithmException {
        final InputStream fis = new FileInputStream(filePath);
        byte[] buffer = new byte[1024];
        MessageDigest complete = MessageDigest.getInstance("MD5");
        int numRead;

        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);

        fis.close();

        return complete.digest();
    }

    /**
     * Computes the same digest as computeMd5Bytes, then renders it as 32 lowercase hex characters.
     */
    private static String computeMd5Hex(final String filePath) throws IOException,
            NoSuchAlgorithmException {
        final InputStream fis = new FileInputStream(filePath);
        byte[] buffer = new byte[1024];
        MessageDigest complete = MessageDigest.getInstance("MD5");
        int numRead;

        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);

        fis.close();

        // 字节数组转换为 十六进制 数  
        byte[] md5Bytes = complete.digest();        // 16 bytes  
        String result = "";
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps exactly two, including a
            // leading zero. For example, byte 0x0a becomes 0x10a, whose text 10a is cut to 0a.
            result = result + Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
        }

        return result;

    }

    /**
     * Returns at once when the article or its zip is already present, and also when that check
     * itself throws. Otherwise it downloads the archive with the cancelable copy. Each completed
     * download increments key_download_article_count in the default preferences.
     */
    public final void downloadArticle(String itemId, AtomicBoolean running) throws Exception {
        String url = null;
        try {
            if (ArticleFileUtil.hasArticle(itemId)) {
                return;
            }

            if (ArticleFileUtil.hasArticleZip(itemId)) {
                return;
            }
        } catch (Exception e1) {
            return;
        }

        url = String.format("http://api.frdic.com/api/v3/media/archive/%s",
                itemId);

        try {
            String filePath = ArticleFileUtil.articleZipPath(itemId);
            String result = downloadToFileCancelable(url, filePath, running);
            // An empty result while running is still true means the copy failed, so it throws;
            // when running is false the user stopped it and the method returns quietly.
            if (result.length() == 0) {
                if (!running.get()) {
                    return;
                }
                throw new Exception("download failed");
            }
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            int count = prefs.getInt("key_download_article_count",0);
            prefs.edit().putInt("key_download_article_count", count + 1).commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Status codes found in checkResponse messages are mapped to bare 402, 403 or 404
            // exceptions, and a 402 first cancels the item's pending download through
            // MediaProviderHelper. Everything else, including the download failed exception thrown
            // above, is rethrown unchanged.
            String msg = ex.getMessage() == null ? "" : ex.getMessage();
            if (msg.contains("402")) {
                MediaProviderHelper.cancelArticleDownload(context.getContentResolver(), itemId);
                throw new Exception("402");
            } else if (msg.contains("403")) {
                throw new Exception("403");
            } else if (msg.contains("404")) {
                throw new Exception("404");
            } else {
                throw ex;
            }
        }
    }


    /**
     * Skips the request when the mp3 already exists; otherwise it performs a plain, non-cancelable
     * download whose failures propagate.
     */
    public static void downloadMp3(String itemId) throws IOException {
        if (ArticleFileUtil.hasMp3(itemId))
            return;

        String filePath = ArticleFileUtil.mp3Path(itemId);
        String url = String.format("http://api.frdic.com/api/v3/media/mp3/%s", itemId);
        downloadToFile(url, filePath);
        return;
    }

    /**
     * downloadToFileWithProgress returns null and turns stream errors into an empty result, so
     * success is judged by whether the mp3 exists afterwards. A stopped or failed transfer ends in
     * an Exception with message 1024.
     */
    public static void downloadMp3WithProgress(String itemId, AtomicInteger progressPercentage, AtomicBoolean running) throws Exception {
        if (ArticleFileUtil.hasMp3(itemId))
            return;

        String filePath = ArticleFileUtil.mp3Path(itemId);
        String url = String.format("http://api.frdic.com/api/v3/media/mp3/%s", itemId);
        downloadToFileWithProgress(url, filePath, progressPercentage, running);

        if (ArticleFileUtil.hasMp3(itemId)) {
            return;
        } else {
            throw new Exception("1024");
        }

    }

    /**
     * Returns whatever CustomizeManager.syncWithServer reports, or 0 when it or getInstance
     * throws.
     */
    public static int getCount() {
        try {
            CustomizeManager.getInstance();
            return CustomizeManager.syncWithServer();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns for codes 200 to 299. Otherwise it reads the error stream, parses it with Gson as
     * TranslationHolder and takes result.message; if that fails, the message is simply omitted.
     * The thrown message contains the numeric code and the URL, for example Error response 404 Not
     * Found for the request URL, which is the text that callers search for 402, 403 or 404.
     * Anything thrown here escapes unchecked through rethrowUnchecked, including IOException from
     * getResponseCode.
     */
    private static void checkResponse(HttpURLConnection conn) {
        try {
            int response = conn.getResponseCode();

            if (response >= 200 && response < 300) {
                return;
            }

            String errorContent = null;

            try {
                String respBody = readStream(conn.getErrorStream());
                new StringBuilder("Error content: ").append(respBody);
                Logger2.debug();

                com.google.gson.Gson parser =
                        new com.google.gson.Gson();
                TranslationHolder trans = parser.fromJson(respBody,
                        TranslationHolder.class);
                errorContent = trans.result.message;
            } catch (Exception e2) {
                // swallow it, we already know it isn't ok
            }

            String msg = "Error response " + response + " " + conn.getResponseMessage() + (errorContent ==
                    null ? "" : ": " + errorContent) + " for " + conn.getURL();
            // The check lowercases the text first, so Auth or AUTH in the server message also
            // selects TranslateParseException.
            if (errorContent != null && errorContent.toLowerCase().contains("auth")) {
                throw new TranslateParseException(msg);
            } else {
                throw new TranslateException(msg);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    private static void doNothing() {
    }

    /**
     * Runs only when the user is logged in and the tool_auth_UserId setting is non-empty;
     * ChannelSubscribeSync applies the reply. Only URISyntaxException is caught here, so unchecked
     * exceptions reach the caller.
     */
    public final void syncChannels() {
        if (EudicApplication.isLoggedIn()) {
            String auth = JniApi.getAppSetting("tool_auth_UserId");
            if (auth != null && !auth.equals("")) {
                try {
                    HttpApi.fetchOperations("http://api.frdic.com/api/v3/channel/channelsync", new ChannelSubscribeSync(context));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the string to fileCache when one is set and ignores any IOException.
     */
    private static void deleteLocalFile(String string) {
        if (FrdicApiClient.fileCache != null) {
            try {
                FrdicApiClient.fileCache.write(string);
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * Behaves exactly like deleteLocalFile.
     */
    private static void deleteLocalCopy(String string) {
        if (FrdicApiClient.fileCache != null) {
            try {
                FrdicApiClient.fileCache.write(string);
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * Reads every stored log newest first and joins the body column into brackets and commas, so
     * bodies {a} and {b} become [{a},{b}]; with no rows the body is []. The text is then posted
     * with postJson.
     */
    public final void uploadLogs() {
        final ContentResolver resolver = context.getContentResolver();
        ArrayList<Log> logs = new ArrayList<Log>();

        Cursor cursor = resolver.query(LogInfoContract.CONTENT_URI, Log.LogsQuery.PROJECTION, null, null,
                "_id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Log log = new Log();
                log.logBody = cursor.getString(1);
                logs.add(log);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < logs.size(); i++) {
            sb.append(logs.get(i).logBody);
            if (i != logs.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");

        String string = postJson("http://api.frdic.com/api/v3/media/medialog", sb.toString());
        // Only a 200 reply clears the table. The delete has no selection, so rows inserted after
        // the query above are removed as well.
        if (string != null) {
            context.getContentResolver().delete(LogInfoContract.CONTENT_URI, null, null);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable passes through unchanged. The declared
        // RuntimeException return type lets callers write throw rethrowUnchecked(t), so the
        // calling method needs no return after it.
        throw (T) thrown;
    }
}
