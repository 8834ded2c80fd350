/*
 * Loads one article into ReaderActivity in two phases. doInBackground runs loadArticle off the UI
 * thread: it grants or denies translation access, prepares the shared resource archive, downloads
 * the article and makes sure its article and channel rows exist, then returns the id or null.
 * onPostExecute then runs on the UI thread. It drops stale results, counts translation use, flags
 * the rows, sends local broadcasts, fills webView with a remote page or the local HTML from
 * loadArticleHtml, and resets segment playback. Both phases talk only through activity fields and
 * the static ReaderActivity.vipEnabled, which loadArticle sets and onPostExecute reads.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.MediaTaskManager;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ArticleLoadTask extends AsyncTask<String, Integer, String>
{

    /**
     * The task keeps only the activity reference; the package-visible two-argument constructor
     * delegates here.
     */
    private ArticleLoadTask(ReaderActivity readeractivity)
    {
        activity = readeractivity;
    }

    @Override
    protected final String doInBackground(String params[])
    {
        // params[0] must be the article id. The returned string arrives as onPostExecute's
        // loadedId, and null means the load failed.
        return loadArticle(params);
    }

    @Override
    protected final void onPostExecute(String loadedId)
    {
        // Any exception from dismissing the dialog is printed and ignored, so the result handling
        // below still runs.
        try
        {
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        try
        {
            if(isCancelled())
                return;
            // loadArticle cleared this flag at its start. It is set again here before the null
            // check, so it becomes true after failed loads too.
            activity.needsMarkRead = true;
            // A null id comes from a failure inside loadArticle, so only a long toast is shown and
            // no activity state changes.
            if(loadedId == null)
            {
                Toast.makeText(activity, activity.getString(R.string.article_open_failed), 1).show();
                return;
            }
            // If the activity has since been pointed at another article, this result is dropped,
            // so a slow earlier load cannot replace a newer one.
            if(activity.articleUuid != null && !loadedId.equals(activity.articleUuid))
                return;
            // Translation bookkeeping runs only in builds whose language_code is not "zh", and
            // only when loadArticle left vipEnabled true.
            if(!"zh".equals(activity.getString(R.string.language_code)) && ReaderActivity.vipEnabled)
            {
                activity.lrcInfo = MediaProviderHelper.getTranslation(activity.getContentResolver(), loadedId);
                try
                {
                    // A missing or empty lrc hides the page's translation panel through a
                    // JavaScript call. Otherwise one translated open is counted.
                    if(activity.lrcInfo == null || "".equals(activity.lrcInfo.lrc))
                    {
                        activity.webView.loadUrl("javascript: CIKUReader.hidetrans();");
                    } else
                    {
                        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                        // A count of 0 marks the first translated open: its time is stored and the
                        // trial notice is shown. Example: a stored 29 lets loadArticle allow
                        // access (29 < 30), becomes 30 here, and the next load is denied.
                        int count = sharedpreferences.getInt("key_article_translate_totalcount", 0);
                        if(count == 0)
                        {
                            sharedpreferences.edit().putLong("key_article_translate_date", System.currentTimeMillis()).commit();
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.translation_trial_notice), 0).show();
                        }
                        // commit() writes synchronously, so the new count is on disk before the
                        // next loadArticle reads it.
                        sharedpreferences.edit().putInt("key_article_translate_totalcount", count + 1).commit();
                    }
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            }
            // savePlayProgress runs while activity.article still holds the previous article,
            // before the lookup below replaces it.
            activity.articleId = loadedId;
            if(activity.article != null && !activity.article.uuid.equals(loadedId))
                activity.savePlayProgress();
            try
            {
                // Both rows are read again because loadArticle may have just inserted them. A
                // failure is rethrown to the outer catch, which skips every later step.
                activity.article = MediaProviderHelper.getArticle(activity.getContentResolver(), activity.articleId);
                activity.channel = MediaProviderHelper.getChannel(activity.getContentResolver(), activity.article.channel_id);
            }
            catch(Exception exception2)
            {
                exception2.printStackTrace();
                throw exception2;
            }
            // If the channel lookup above found nothing, channel may be null here; the resulting
            // exception is caught by the outer handler, which shows load_failed.
            if(activity.channel.has_cache == 0)
                MediaProviderHelper.markChannelHasCache(activity.getContentResolver(), activity.channel.channel_id);
            // The first open of an article not yet flagged as downloaded flags it and broadcasts
            // the id locally. A channel whose subscribe is 1 also gets a channel broadcast.
            if(activity.article.downloaded == 0)
            {
                MediaProviderHelper.markArticleDownloaded(activity.getContentResolver(), loadedId);
                Intent intent = new Intent("com.altatro.article_download_finish");
                intent.putExtra("articleId", activity.articleId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                if(activity.channel.subscribe == 1)
                {
                    Intent intent1 = new Intent("com.altatro.subscribe_article_read_finish");
                    intent1.putExtra("channelId", activity.channel.channel_id);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
                }
            }
            // Audio-only articles show a remote info page. The query carries the uuid, the
            // language code, the URL-encoded user agent and the current milliseconds, so every
            // request URL differs.
            if(activity.audioOnly)
            {
                String agent = URLEncoder.encode(FrdicApiClient.userAgent);
                activity.webView.loadUrl(String.format("http://www.radio-info.example/webting/RadioInfo/%s?lang=%s&agent=%s&t=%s", new Object[] {
                    activity.article.uuid, activity.getString(R.string.language_code), agent, Long.valueOf(System.currentTimeMillis())
                }));
            } else
            {
                // This may throw IOException or fail on missing paths; the outer catch then shows
                // load_failed.
                loadArticleHtml();
            }
            // Playback restarts at segment 0 with the seek bar disabled and placeholder times.
            // openedAt and playStartMillis record when the new article was opened.
            ReaderActivity.updateSegmentIndex(activity);
            activity.nextSegmentStart = 0;
            activity.segmentIndex = 0;
            ReaderActivity.resetPlayState(activity);
            activity.seekBar.setEnabled(false);
            activity.currentTimeView.setText(activity.getString(R.string.time_placeholder));
            activity.totalTimeView.setText(activity.getString(R.string.time_placeholder));
            activity.openedAt = new Date();
            activity.playStartMillis = System.currentTimeMillis();
        }
        catch(Exception exception)
        {
            // Steps already done before a failure, such as the provider flags and broadcasts, stay
            // in effect.
            Toast.makeText(activity, activity.getString(R.string.load_failed), 0).show();
            exception.printStackTrace();
        }
    }

    /**
     * Package-visible constructor; the byte argument is not used.
     */
    ArticleLoadTask(ReaderActivity readeractivity, byte byte0)
    {
        this(readeractivity);
    }

    /**
     * Runs on the AsyncTask background thread. The id comes back only if every step up to the
     * final assignment finishes without an early return; failures and early returns yield null.
     */
    private String loadArticle(String params[])
    {
        String result = null;
        activity.needsMarkRead = false;
        String id = params[0];
        try
        {
            // Cleared so a previous article's translation does not survive if the branches below
            // set nothing.
            activity.lrcInfo = null;
            FrdicApiClient apiclient = FrdicApiClient.getInstance();
            try
            {
                // VIP users always get access. The cached translation is read, then a fresh fetch
                // runs when the network is up; offline, the fetch still runs if the cache is
                // missing or empty.
                if(EudicApplication.isVip())
                {
                    ReaderActivity.vipEnabled = true;
                    activity.lrcInfo = MediaProviderHelper.getTranslation(activity.getContentResolver(), id);
                    if(ArticleFileUtil.isNetworkAvailable(activity.getApplicationContext()))
                        ReaderActivity.fetchLrcTranslations(activity, id);
                    else
                    if(activity.lrcInfo == null || TextUtils.isEmpty(activity.lrcInfo.lrc))
                        ReaderActivity.fetchLrcTranslations(activity, id);
                }
                else
                {
                    // Non-VIP users get a limited number of translated articles
                    int count = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("key_article_translate_totalcount", 0);
                    // Below 30 counted opens, access works as for VIP users. At 30 or more it is
                    // switched off and lrcInfo stays null.
                    if(count < 30)
                    {
                        ReaderActivity.vipEnabled = true;
                        activity.lrcInfo = MediaProviderHelper.getTranslation(activity.getContentResolver(), id);
                        if(ArticleFileUtil.isNetworkAvailable(activity.getApplicationContext()))
                            ReaderActivity.fetchLrcTranslations(activity, id);
                        else
                        if(activity.lrcInfo == null || TextUtils.isEmpty(activity.lrcInfo.lrc))
                            ReaderActivity.fetchLrcTranslations(activity, id);
                    } else
                    {
                        activity.lrcInfo = null;
                        ReaderActivity.vipEnabled = false;
                    }
                }
            }
            catch(Exception exception)
            {
                // Any failure in the translation setup is only printed to stderr, and the load
                // carries on.
                System.err.println((new StringBuilder("java.lang.verifyErrro: ")).append(exception).toString());
            }
            // If the common resource archive is missing it is downloaded. If it exists, it is
            // unzipped into mediaPath on every load, with the flag and string passed to JniApi
            // exactly as shown.
            String zipPath = ArticleFileUtil.getCommonZipPath();
            File file = new File(zipPath);
            if(!file.exists())
                apiclient.downloadCommonResources();
            else
                JniApi.unZipFile(file.getPath(), ArticleFileUtil.toFile(ArticleFileUtil.mediaPath).getPath(), true, "");
            // Audio-only loads skip the article download; a new AtomicBoolean set to true is
            // passed for each call.
            if(!activity.audioOnly)
                apiclient.downloadArticle(id, new AtomicBoolean(true));
        }
        catch(Exception exception)
        {
            // The exception message chooses the reaction: "402", "403" and "404" post the matching
            // runnable to workHandler, and any other message finishes the activity at once.
            // Setting id to null makes the task report failure.
            if("402".equals(exception.getMessage()))
                activity.workHandler.post(new ShowPurchaseRunnable(this));
            else
            if("403".equals(exception.getMessage()))
                activity.workHandler.post(new ShowErrorAndFinishRunnable(this));
            else
            if("404".equals(exception.getMessage()))
                activity.workHandler.post(new ShowNotFoundAndFinishRunnable(this));
            else
                activity.finish();
            exception.printStackTrace();
            id = null;
        }
        // Articles opened from an ad need a usable channel. A channel that is missing, has an
        // empty name, or has a name containing "restore" is fetched again. If the refetched name
        // is still empty or still contains "restore", the method returns result, which is still
        // null, so the load counts as failed.
        if(activity.fromAd)
        {
            try
            {
                // TextUtils.isEmpty also covers the null id left by a failed download above.
                if(!TextUtils.isEmpty(id))
                {
                    MediaArticle mediaarticle = MediaProviderHelper.getArticle(activity.getContentResolver(), id);
                    if(mediaarticle != null && !TextUtils.isEmpty(mediaarticle.channel_id))
                    {
                        MediaChannel mediachannel = MediaProviderHelper.getChannel(activity.getContentResolver(), mediaarticle.channel_id);
                        if(mediachannel == null || TextUtils.isEmpty(mediachannel.name) || mediachannel.name.contains("restore"))
                        {
                            FrdicApiClient.getInstance().fetchChannel(mediaarticle.channel_id);
                            MediaChannel fetchedchannel = MediaProviderHelper.getChannel(activity.getContentResolver(), mediaarticle.channel_id);
                            if(fetchedchannel == null || TextUtils.isEmpty(fetchedchannel.name))
                                return result;
                            if(fetchedchannel.name.contains("restore"))
                                return result;
                        }
                    } else
                    {
                        // The article row is missing or has no channel id, so media info is
                        // fetched first and the same channel check is repeated on the fetched row.
                        FrdicApiClient.getInstance().fetchMediaInfo(id, true);
                        MediaArticle fetchedarticle = MediaProviderHelper.getArticle(activity.getContentResolver(), id);
                        if(fetchedarticle != null && !TextUtils.isEmpty(fetchedarticle.channel_id))
                        {
                            MediaChannel mediachannel = MediaProviderHelper.getChannel(activity.getContentResolver(), fetchedarticle.channel_id);
                            if(mediachannel == null || TextUtils.isEmpty(mediachannel.name) || mediachannel.name.contains("restore"))
                            {
                                FrdicApiClient.getInstance().fetchChannel(fetchedarticle.channel_id);
                                MediaChannel fetchedchannel = MediaProviderHelper.getChannel(activity.getContentResolver(), fetchedarticle.channel_id);
                                if(fetchedchannel == null || TextUtils.isEmpty(fetchedchannel.name))
                                    return result;
                                if(fetchedchannel.name.contains("restore"))
                                    return result;
                            }
                        }
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        } else
        {
            // Normal opens fill activity.channel from the article's channel id, and fetch the
            // channel when no row exists. A missing article row is loaded first through
            // MediaTaskManager. Exceptions here are printed and do not change the result.
            try
            {
                MediaArticle mediaarticle = MediaProviderHelper.getArticle(activity.getContentResolver(), id);
                if(mediaarticle != null)
                {
                    activity.channel = MediaProviderHelper.getChannel(activity.getContentResolver(), mediaarticle.channel_id);
                    if(activity.channel == null)
                        FrdicApiClient.getInstance().fetchChannel(mediaarticle.channel_id);
                } else
                {
                    MediaTaskManager.getInstance(activity.getApplicationContext()).loadArticleData(id, "");
                    MediaArticle fetchedarticle = MediaProviderHelper.getArticle(activity.getContentResolver(), id);
                    if(fetchedarticle != null)
                    {
                        activity.channel = MediaProviderHelper.getChannel(activity.getContentResolver(), fetchedarticle.channel_id);
                        if(activity.channel == null)
                            FrdicApiClient.getInstance().fetchChannel(fetchedarticle.channel_id);
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        // result only takes the id here, so every early return above yields null.
        result = id;
        return result;
    }

    private void loadArticleHtml()
        throws IOException
    {
        // Cleared so the share image from a previous article is not kept when this page has no
        // image.
        activity.shareImagePath = null;
        String indexPath;
        String dataPath;
        String basePath;
        // Existing article folders are used directly; a downloaded archive is unzipped into a freshly
        // created temp folder.
        if(ArticleFileUtil.hasArticle(activity.articleId))
        {
            basePath = ArticleFileUtil.toFile(ArticleFileUtil.articlePath(activity.articleId)).getPath();
            indexPath = basePath + File.separator + "index.html";
            dataPath = ArticleFileUtil.toFile(ArticleFileUtil.articlePath(activity.articleId)).getPath() + File.separator + "data";
        } else
        if(ArticleFileUtil.hasArticleZip(activity.articleId))
        {
            basePath = null;
            indexPath = null;
            try
            {
                String tempDir = ArticleFileUtil.tempDirPath();
                // The temp folder is deleted before unzipping, so files from a previously opened
                // article do not mix with this one.
                ArticleFileUtil.deleteRecursively(new File(tempDir));
                ArticleFileUtil.unzipToTemp(ArticleFileUtil.toFile(ArticleFileUtil.articleZipPath(activity.articleId)));
                basePath = ArticleFileUtil.toFile(ArticleFileUtil.tempDirPath()).getPath();
                indexPath = basePath + File.separator + "index.html";
                dataPath = ArticleFileUtil.toFile(ArticleFileUtil.tempDirPath()).getPath() + File.separator + "data";
            }
            catch(Exception exception)
            {
                // If unzipping fails, a toast is shown and dataPath stays null. If neither a
                // folder nor an archive exists, indexPath stays null, and new File(null) throws
                // NullPointerException to the caller's load_failed handler.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.article_not_found), 0).show();
                dataPath = null;
            }
        } else
        {
            basePath = null;
            dataPath = null;
            indexPath = null;
        }
        String html = ArticleFileUtil.readFile(new File(indexPath));
        // Group 1 captures the src value of the first img tag, quoted with either ' or ".
        Matcher matcher = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(html);
        if(matcher.find())
        {
            // Point the first image at a local file, preferring a real image
            String imageSrc = matcher.group(1);
            // listFiles returns null when dataPath is not a readable directory; an empty array
            // keeps the loop and length check working.
            File afile[] = (new File(dataPath)).listFiles();
            if(afile == null)
                afile = new File[0];
            // The first file whose lowercased name ends in png, jpg, gif or jpeg wins. Example:
            // with a.mp3 and B.JPG listed, b.jpg ends in jpg and is chosen. Listing order comes
            // from the file system.
            for(File file : afile)
            {
                String fileName = file.getName().toLowerCase();
                if(fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("gif") || fileName.endsWith("jpeg"))
                {
                    activity.shareImagePath = file.getPath();
                    break;
                }
            }
            // If no listed file has an image extension, the first listed file of any kind is used.
            if(activity.shareImagePath == null && afile.length > 0)
                activity.shareImagePath = afile[0].getPath();
            // String.replace rewrites every occurrence of that src text in the page, not only the
            // first tag.
            if(activity.shareImagePath != null)
                html = html.replace(imageSrc, (new StringBuilder("file://")).append(activity.shareImagePath).toString());
        }
        // Only the literal lowercase "<head>" matches, so a head tag with attributes or other
        // casing gets no scripts.
        String page = html.replace("<head>", "<head><script type='text/javascript' src='file:///android_asset/android.selection.js'></script><script type='text/javascript' src='file:///android_asset/jpntext.js'></script><script type='text/javascript' src='file:///android_asset/rangy-core.js'></script><script type='text/javascript' src='file:///android_asset/rangy-serializer.js'></script>");
        activity.webView.loadDataWithBaseURL((new StringBuilder("file://")).append(basePath).toString(), page, "text/html", "UTF-8", null);
    }

    /**
     * Performs the same steps as onPostExecute, except that a failed article or channel lookup is
     * only printed and execution continues to the channel check.
     */
    private void handleArticleLoaded(String loadedId)
    {
        try
        {
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        try
        {
            if(isCancelled())
                return;
            activity.needsMarkRead = true;
            if(loadedId == null)
            {
                Toast.makeText(activity, activity.getString(R.string.article_open_failed), 1).show();
                return;
            }
            if(activity.articleUuid != null && !loadedId.equals(activity.articleUuid))
                return;
            if(!"zh".equals(activity.getString(R.string.language_code)) && ReaderActivity.vipEnabled)
            {
                activity.lrcInfo = MediaProviderHelper.getTranslation(activity.getContentResolver(), loadedId);
                try
                {
                    if(activity.lrcInfo == null || "".equals(activity.lrcInfo.lrc))
                    {
                        activity.webView.loadUrl("javascript: CIKUReader.hidetrans();");
                    } else
                    {
                        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                        int count = sharedpreferences.getInt("key_article_translate_totalcount", 0);
                        if(count == 0)
                        {
                            sharedpreferences.edit().putLong("key_article_translate_date", System.currentTimeMillis()).commit();
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.translation_trial_notice), 0).show();
                        }
                        sharedpreferences.edit().putInt("key_article_translate_totalcount", count + 1).commit();
                    }
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            }
            activity.articleId = loadedId;
            if(activity.article != null && !activity.article.uuid.equals(loadedId))
                activity.savePlayProgress();
            try
            {
                activity.article = MediaProviderHelper.getArticle(activity.getContentResolver(), activity.articleId);
                activity.channel = MediaProviderHelper.getChannel(activity.getContentResolver(), activity.article.channel_id);
            }
            catch(Exception exception2)
            {
                exception2.printStackTrace();
            }
            if(activity.channel.has_cache == 0)
                MediaProviderHelper.markChannelHasCache(activity.getContentResolver(), activity.channel.channel_id);
            if(activity.article.downloaded == 0)
            {
                MediaProviderHelper.markArticleDownloaded(activity.getContentResolver(), loadedId);
                Intent intent = new Intent("com.altatro.article_download_finish");
                intent.putExtra("articleId", activity.articleId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                if(activity.channel.subscribe == 1)
                {
                    Intent intent1 = new Intent("com.altatro.subscribe_article_read_finish");
                    intent1.putExtra("channelId", activity.channel.channel_id);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
                }
            }
            if(activity.audioOnly)
            {
                String agent = URLEncoder.encode(FrdicApiClient.userAgent);
                activity.webView.loadUrl(String.format("http://www.radio-info.example/webting/RadioInfo/%s?lang=%s&agent=%s&t=%s", new Object[] {
                    activity.article.uuid, activity.getString(R.string.language_code), agent, Long.valueOf(System.currentTimeMillis())
                }));
            } else
            {
                loadArticleHtml();
            }
            ReaderActivity.updateSegmentIndex(activity);
            activity.nextSegmentStart = 0;
            activity.segmentIndex = 0;
            ReaderActivity.resetPlayState(activity);
            activity.seekBar.setEnabled(false);
            activity.currentTimeView.setText(activity.getString(R.string.time_placeholder));
            activity.totalTimeView.setText(activity.getString(R.string.time_placeholder));
            activity.openedAt = new Date();
            activity.playStartMillis = System.currentTimeMillis();
        }
        catch(Exception exception)
        {
            Toast.makeText(activity, activity.getString(R.string.load_failed), 0).show();
            exception.printStackTrace();
        }
    }

    /**
     * Read by ShowPurchaseRunnable, ShowErrorAndFinishRunnable and ShowNotFoundAndFinishRunnable
     * through task.activity.
     */
    final ReaderActivity activity;
}
