/*
 * Starts the app's background media tasks on the AsyncTask thread pool and holds what they share:
 * the context, the running and submitting flags, and the helpers fetchUrlText and loadArticleData.
 * Each task-starting method builds one task with the caller's callback and hands it to
 * executeTask. The task calls onStart from its constructor or onPreExecute, and onResult when it
 * finishes. SyncTask uses running and RemoteActionTask uses submitting to skip work while an
 * earlier run of the same kind has not finished.
 */
package com.altatro.ting.util;

import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.ArticleSyncTask;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaArticleDataModel;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.widget.TaskCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class MediaTaskManager {
    private static MediaTaskManager instance;
    Context context;

    public static MediaTaskManager getInstance(Context context) {
        // The context from the first call is the one every task uses; contexts passed to later
        // calls are ignored.
        if (instance == null) {
            instance = new MediaTaskManager(context);
        }
        return instance;
    }

    private MediaTaskManager(Context context) {
        this.context = context;
    }

    /**
     * Raised by SyncTask in its background step and cleared in its onPostExecute by the run that
     * raised it.
     */
    public boolean running;
    public boolean submitting;

    public final void syncAll(TaskCallback callback) {
        // The cast passes a null params array instead of an array holding one null element.
        executeTask(new ChannelUpdateTask(this, callback), (Object[]) null);
    }

    public final void cleanCache() {
        executeTask(new CleanCacheTask(this), (Object[]) null);
    }

    public final void sync(TaskCallback callback) {
        executeTask(new SyncTask(this, callback), (Object[]) null);
    }

    public final void submitRemote(TaskCallback callback) {
        executeTask(new RemoteActionTask(this, callback), (Object[]) null);
    }

    public final void loadAllChannels(TaskCallback callback) {
        executeTask(new LoadAllChannelsTask(this, callback), (Object[]) null);
    }

    public final void loadRecentArticles(TaskCallback callback) {
        executeTask(new LoadRecentArticlesTask(this, callback), (Object[]) null);
    }

    public final void markArticlesRead(ArrayList<MediaArticleDataModel> articles, TaskCallback callback) {
        // The list is passed as a single vararg element and arrives as params[0] in
        // MarkArticlesReadTask.
        executeTask(new MarkArticlesReadTask(this, callback), articles);
    }

    public final void loadChannels(TaskCallback callback) {
        executeTask(new LoadChannelsTask(this, callback), (Object[]) null);
    }

    public final void checkSync(TaskCallback callback) {
        executeTask(new SyncStatusTask(this, callback), (Object[]) null);
    }

    private void fetchScript(TaskCallback callback) {
        executeTask(new FetchScriptTask(this, callback), (Object[]) null);
    }

    private void updateReadList(String newuuid, TaskCallback callback) {
        executeTask(new UpdateReadListTask(this, callback), newuuid);
    }

    public final void fetchArticle(String uuid, String channelId, TaskCallback callback) {
        executeTask(new FetchArticleTask(this, callback), uuid, channelId);
    }

    @TargetApi(11)
    private static void executeTask(AsyncTask task, Object... params) {
        // Exceptions from starting a task, such as a rejected execution, are swallowed; tasks that
        // call onStart in their constructor have already done so, so the callback may get onStart
        // with no onResult.
        try {
            // From API 11 on, tasks go to THREAD_POOL_EXECUTOR so they run in parallel instead of
            // queuing on the default serial executor; older versions use execute.
            if (Build.VERSION.SDK_INT >= 11) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                task.execute(params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the response body decoded as UTF-8, or the fixed errText when the URL is malformed,
     * the connection fails, the status is not 200 or reading throws.
     */
    public static String fetchUrlText(String url) {
        InputStream is = null;

        URL site;
        try {
            site = new URL(url);
            HttpURLConnection con = (HttpURLConnection) site.openConnection();
            int resCode = con.getResponseCode();
            // Any other status leaves is null; the reader below then throws and the method returns
            // errText.
            if (resCode == HttpURLConnection.HTTP_OK)
                is = con.getInputStream();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String errText = "Fail to convert net stream!";
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line endings and each line gets a newline appended, so a body of
            // a\r\nb comes back as a\nb\n.
            while ((line = rd.readLine()) != null)
                sb.append(line + "\n");
            is.close();
            return sb.toString();
        } catch (Exception e) {

        }
        return errText;
    }

    /**
     * Runs in order: make sure the channel row exists, fetching it remotely if absent, then fetch
     * the article record from the media service and store it in one batch, and finally read the
     * article back by uuid. The result is whatever getArticle returns, or null if that read
     * throws.
     */
    public final MediaArticle loadArticleData(Object... params) {
        // String.valueOf turns a null uuid into the text null rather than throwing.
        String uuid = String.valueOf(params[0]);

        MediaArticle article = null;
        MediaChannel channel = null;

        ContentResolver resolver = context.getContentResolver();
        try {
            if (params.length > 1) {
                String cid = String.valueOf(params[1]);
                // A missing or empty channel id leaves channel null, so the article is later
                // stored through the insert-only path.
                if (!TextUtils.isEmpty(cid)) {
                    channel = MediaProviderHelper.getChannel(resolver, cid);
                    if (channel == null) {
                        // Fetched remotely only when the local row is missing, then read again so
                        // channel reflects what was stored.
                        boolean success = FrdicApiClient.getInstance().fetchChannel(cid);
                        if (success) {
                            channel = MediaProviderHelper.getChannel(resolver, cid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failed channel step is only logged; the article fetch still runs with channel
            // null.
            e.printStackTrace();
        }

        try {

            // get article data
            String response = HttpApi.postBody("http://media-service.example/api/v3/media/mediasinfo", uuid);
            ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
            // An empty response leaves the batch empty and skips straight to reading the local
            // row.
            if (!TextUtils.isEmpty(response)) {
                // store to database
                String formatted = ArticleSyncTask.replaceBooleanLiterals(response);
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                Gson gson = builder.create();
                MediaArticle[] articles = null;
                // If parsing fails, every Z in the JSON text, inside timestamps or not, is
                // replaced with +0000 and parsing is retried once; a second failure goes to the
                // outer catch.
                try {
                    articles = gson.fromJson(formatted, MediaArticle[].class);
                } catch (Exception e) {
                    // time formate problem
                    articles = gson.fromJson(formatted.replaceAll("Z", "+0000"), MediaArticle[].class);
                }

                // Only the first record is stored; any further records are ignored.
                if (articles.length > 0) {
                    MediaArticle fetched = articles[0];
                    // Without a channel the article is inserted on its own; with one, the
                    // operation is built for that channel. A null operation adds nothing.
                    if (channel == null) {
                        ContentProviderOperation op = MediaProviderHelper.buildInsertArticleOperation(resolver,
                                fetched);
                        if (op != null) {
                            batch.add(op);
                        }
                    } else {
                        ContentProviderOperation op = MediaProviderHelper.buildArticleOperationForChannel(resolver,
                                fetched, channel);
                        if (op != null) {
                            batch.add(op);
                        }
                    }
                }
            }

            if (batch.size() > 0) {

                try {
                    resolver.applyBatch(ProviderInfo.getAuthority(), batch);
                } catch (RemoteException e) {
                    // Rethrown as RuntimeException, which the enclosing catch below logs, so
                    // neither failure escapes loadArticleData.
                    throw new RuntimeException("Problem applying batch operation", e);
                } catch (OperationApplicationException e) {
                    throw new RuntimeException("Problem applying batch operation", e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Read back whether or not the fetch succeeded, so an article stored earlier is still
            // returned when the network step fails.
            article = MediaProviderHelper.getArticle(resolver, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return article;
    }

}
