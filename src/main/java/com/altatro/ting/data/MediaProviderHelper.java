/*
 * Reads and writes the app's channel, category, article, translation and log rows through a
 * ContentResolver, as static helpers that hold no state of their own. Reads turn cursor rows into
 * model objects with cursorToChannel, cursorToCategory and cursorToArticle, which read columns by
 * fixed index in the query projections. Writes either go straight through resolver.update or
 * insert, or are built as ContentProviderOperation objects. Some of these operations are applied
 * here in one applyBatch, and others are returned for the caller to batch. The session start time
 * in EudicApplication links writes and reads: the channel and article build operations stamp rows
 * with it, and the "just opened" queries select rows carrying that stamp.
 */
package com.altatro.ting.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.text.TextUtils;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.io.model.ChannelCategory;
import com.altatro.ting.io.model.Log;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.io.model.MediaSentence;
import com.altatro.ting.io.model.MediaSentenceResponse;
import com.altatro.ting.io.model.MediaTrans;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.CategoryContract;
import com.altatro.ting.provider.ChannelContract;
import com.altatro.ting.provider.LogInfoContract;
import com.altatro.ting.provider.MediaSentenceContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.provider.TingDatabaseHelper;
import com.altatro.ting.util.ArticleFileUtil;
import com.altatro.ting.util.CollectionUtils;
import com.altatro.ting.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

/**
 * Static helpers that read and write channels, categories, articles, translations
 * and logs through the content provider.
 */
public final class MediaProviderHelper {

    /**
     * Returns every stored channel, newest create_time first and then by name, or an empty list
     * when the query yields no rows.
     */
    public static ArrayList<MediaChannel> getAllChannels(final ContentResolver resolver) {
        ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
        Cursor cursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION, null, null,
                "create_time DESC, name ASC");
        // ContentResolver.query may return null, so every read here checks the cursor before
        // moving on it, and an empty list is returned instead of null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaChannel curChan = cursorToChannel(cursor);
                channels.add(curChan);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return channels;
    }

    /**
     * Returns all categories in category_order, with no language filter; compare
     * getCategoriesByLanguage.
     */
    public static ArrayList<ChannelCategory> getAllCategories(final ContentResolver resolver) {
        ArrayList<ChannelCategory> categories = new ArrayList<ChannelCategory>();
        Cursor cursor = resolver.query(CategoryContract.CONTENT_URI, ChannelCategory.CategoryQuery.PROJECTION, null,
                null, "category_order ASC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ChannelCategory curChan = cursorToCategory(cursor);
                categories.add(curChan);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return categories;
    }

    /**
     * Returns the categories stored for the given language, ordered by category_order. If that
     * language has no rows, the "zh" rows are returned instead; for example, a request for "fr"
     * with no "fr" rows yields the "zh" list. The result is empty only when both queries find
     * nothing.
     */
    public static ArrayList<ChannelCategory> getCategoriesByLanguage(final ContentResolver resolver, String language) {
        ArrayList<ChannelCategory> categories = new ArrayList<ChannelCategory>();
        // filter by current language
        Cursor cursor = resolver.query(CategoryContract.CONTENT_URI, ChannelCategory.CategoryQuery.PROJECTION,
                "category_language=?", new String[]{language},
                "category_order ASC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ChannelCategory curChan = cursorToCategory(cursor);
                categories.add(curChan);
            } while (cursor.moveToNext());
        } else { // fall back to zh
            // The first cursor must be closed here because the variable is about to be reassigned
            // to the fallback query. The final close below only reaches the cursor that is current
            // at that point.
            if (cursor != null) {
                cursor.close();
            }
            cursor = resolver.query(CategoryContract.CONTENT_URI, ChannelCategory.CategoryQuery.PROJECTION,
                    "category_language=?", new String[]{"zh"},
                    "category_order ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ChannelCategory curChan = cursorToCategory(cursor);
                    categories.add(curChan);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return categories;
    }

    /**
     * Lists the channels from the cached-channel URI, newest first. When skipEmptyChan is true,
     * each channel is kept only if hasArticlesInChannel finds articles for it, which costs one
     * extra query per channel. Query or mapping failures are printed, and the channels gathered so
     * far are returned.
     */
    public static ArrayList<MediaChannel> getChannelsFiltered(final ContentResolver resolver, boolean skipEmptyChan) {
        ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
        String curCate = "";
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChannelContract.CACHED_URI, MediaChannel.ChannelsQuery.PROJECTION, null, null,
                    "create_time DESC, name ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (skipEmptyChan) {
                        // Column 1 of the channel projection is channel_id (cursorToChannel reads
                        // it the same way). It is the key passed to the cached-articles lookup.
                        curCate = cursor.getString(1);
                        if (hasArticlesInChannel(resolver, curCate)) {
                            MediaChannel curChan = cursorToChannel(cursor);
                            channels.add(curChan);
                        }
                    } else {
                        MediaChannel curChan = cursorToChannel(cursor);
                        channels.add(curChan);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return channels;
    }

    /**
     * Returns the featured channels, newest first. Any per-channel sort orders held in
     * EudicApplication.integerCache (keyed by channel_id) are then applied, and the list is
     * re-sorted with MediaChannel.COMPARATOR.
     */
    public static ArrayList<MediaChannel> getSortedChannels(final ContentResolver resolver) {
        ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();

        Cursor cursor = resolver.query(ChannelContract.FEATURED_URI, MediaChannel.ChannelsQuery.PROJECTION, null, null,
                "create_time DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaChannel curChan = cursorToChannel(cursor);
                channels.add(curChan);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        try {
            // The cached orders are used only when the cache is non-empty and holds exactly as
            // many entries as there are channels. For example, 5 channels with 5 cached entries
            // are reordered, while 6 channels with 5 entries keep the create_time order. Failures
            // during this step are printed, and the list keeps whatever order it reached.
            if (EudicApplication.integerCache.size() > 0 && channels.size() == EudicApplication.integerCache.size()) {
                for (MediaChannel channel : channels) {
                    if (EudicApplication.integerCache.containsKey(channel.channel_id)) {
                        channel.sortOrder = EudicApplication.integerCache.get(channel.channel_id);
                    }
                }
                Collections.sort(channels, MediaChannel.COMPARATOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channels;
    }

    /**
     * Returns the channels from the subscribe URI, newest create_time first, then by name.
     */
    public static ArrayList<MediaChannel> getChannelList(final ContentResolver resolver) {
        ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();

        Cursor cursor = resolver.query(ChannelContract.SUBSCRIBE_URI, MediaChannel.ChannelsQuery.PROJECTION, null,
                null, "create_time DESC, name ASC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaChannel curChan = cursorToChannel(cursor);
                channels.add(curChan);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return channels;
    }

    /**
     * Reads the subscribed-channel rows and turns each into a MediaSentence. Both order and text
     * take column 1, and hashvalue takes column 5 of the channel projection.
     */
    private static ArrayList<MediaSentence> getSentenceList(final ContentResolver resolver) {
        ArrayList<MediaSentence> channels = new ArrayList<MediaSentence>();

        Cursor cursor = resolver.query(ChannelContract.SUBSCRIBE_URI, MediaChannel.ChannelsQuery.PROJECTION, null,
                null, "create_time DESC, name ASC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaSentence curSentence = new MediaSentence();
                curSentence.order = cursor.getString(1);
                curSentence.text = cursor.getString(1);
                curSentence.hashvalue = cursor.getString(5);
                channels.add(curSentence);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return channels;
    }

    /**
     * Picks the next article the downloader should fetch, or null if none is waiting. Query
     * failures are printed and also yield null.
     */
    public static MediaArticle getFirstArticleNeedDownload(final ContentResolver resolver) {
        MediaArticle curArticle = null;
        Cursor cursor = null;
        try {
            // A row qualifies when it is queued (need_download = 1) and either its text or its
            // audio flag is still 0. The oldest queue time comes first, and res_update_time breaks
            // ties, so articles are fetched in the order they were queued.
            cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                    " (downloaded == 0 or audio_downloaded == 0) and need_download = 1 ",
                    null, "need_download_add_time ASC,res_update_time ASC");
            if (cursor != null && cursor.moveToFirst()) {
                curArticle = cursorToArticle(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return curArticle;
    }

    /**
     * Returns every article row, newest res_create_time first, with _id DESC keeping rows of equal
     * time in a stable order.
     */
    public static ArrayList<MediaArticle> getAllArticles(final ContentResolver resolver) {
        ArrayList<MediaArticle> articles = new ArrayList<MediaArticle>();
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION, null,
                null, "res_create_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaArticle curArticle = cursorToArticle(cursor);
                articles.add(curArticle);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return articles;
    }

    /**
     * Returns articles marked read (art_isread = 1, as set by markArticleRead), most recently
     * played first.
     */
    public static ArrayList<MediaArticle> getReadArticles(final ContentResolver resolver) {
        ArrayList<MediaArticle> articles = new ArrayList<MediaArticle>();
        Cursor cursor = resolver
                .query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                        "art_isread=? ", new String[]{"1"},
                        "last_play_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaArticle curArticle = cursorToArticle(cursor);
                articles.add(curArticle);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return articles;
    }

    /**
     * Returns articles flagged is_in_feature = 1, the flag set by buildFeatureArticleOperation,
     * newest first.
     */
    public static ArrayList<MediaArticle> getFeatureArticles(final ContentResolver resolver) {
        ArrayList<MediaArticle> articles = new ArrayList<MediaArticle>();
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                "is_in_feature=? ", new String[]{"1"},
                "res_create_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaArticle curArticle = cursorToArticle(cursor);
                articles.add(curArticle);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return articles;
    }

    /**
     * Reads all log rows, newest _id first, into Log objects carrying only the body from column 1.
     */
    private static ArrayList<Log> getLogs(final ContentResolver resolver) {
        ArrayList<Log> logs = new ArrayList<Log>();

        Cursor cursor = resolver.query(LogInfoContract.CONTENT_URI, Log.LogsQuery.PROJECTION, null, null,
                "_id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Log curSentence = new Log();
                curSentence.logBody = cursor.getString(1);
                logs.add(curSentence);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return logs;
    }

    /**
     * Lists the channels of one category, newest first. When entireCategory is set, the results
     * come in pages of 15. When justOpened is set, only channels whose last_insert_time equals
     * this session's start time are kept, which are the rows that buildChannelUpdateOperation
     * wrote during the session.
     */
    public static ArrayList<MediaChannel> getChannelsByCategoryPage(final ContentResolver resolver,
                                                                    String categoryId, boolean justOpened, boolean entireCategory, int page) {
        ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
        String pageQuery = "create_time DESC, name ASC";
        // The LIMIT and OFFSET are appended to the sort order because query has no separate paging
        // argument. For example, page 2 gives "LIMIT 15 OFFSET 30", which is rows 31 to 45. Page 0
        // gives the first 15.
        if (entireCategory) {
            pageQuery = String.format("create_time DESC, name ASC LIMIT %1$s OFFSET %2$s", 15,
                    page * 15);
        }
        Cursor cursor = null;
        // Both arguments are bound through "?" placeholders. The session time is compared as its
        // millisecond value in string form, matching how buildChannelUpdateOperation stores it.
        if (justOpened) {
            cursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION,
                    "cateid = ? and last_insert_time= ?", new String[]{categoryId, String.valueOf(EudicApplication.sessionStartTime.getTime())},
                    pageQuery);
        } else {
            cursor = resolver.query(ChannelContract.CONTENT_URI,
                    MediaChannel.ChannelsQuery.PROJECTION, "cateid = ?",
                    new String[]{categoryId}, pageQuery);
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaChannel curChan = cursorToChannel(cursor);
                channels.add(curChan);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return channels;
    }

    /**
     * Finds channels whose name contains channelName anywhere, using a LIKE pattern built as "%" +
     * name + "%". For example, "news" matches "Daily News Hour" under SQLite's case-insensitive
     * LIKE for ASCII. When nineMaximum is true, only the first 9 rows are returned.
     */
    public static ArrayList<MediaChannel> searchChannels(final ContentResolver resolver, String channelName,
                                                         boolean nineMaximum) {
        ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
        // A null or empty name skips the query and returns an empty list, rather than matching
        // every channel through "%%".
        if (!TextUtils.isEmpty(channelName)) {
            Cursor cursor = resolver.query(
                    ChannelContract.CONTENT_URI,
                    MediaChannel.ChannelsQuery.PROJECTION,
                    "name like ?",
                    new String[]{"%" + channelName + "%"},
                    nineMaximum ? String.format("create_time DESC, name ASC LIMIT %1$s OFFSET %2$s",
                            9, 0) : "create_time DESC, name ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MediaChannel curChan = cursorToChannel(cursor);
                    channels.add(curChan);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        }
        return channels;
    }

    /**
     * Looks up one channel by id through its item URI. Returns null when no row exists or when the
     * query throws, and the exception is printed.
     */
    public static MediaChannel getChannel(final ContentResolver resolver, String chanelid) {
        MediaChannel channel = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChannelContract.buildChannelUri(chanelid), MediaChannel.ChannelsQuery.PROJECTION,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                channel = cursorToChannel(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return channel;
    }

    /**
     * Looks up a category by id. If nothing is found, it retries once with the id plus "_" and the
     * localized suffix string, which is the key form that buildCategoryOperation stores for
     * localized categories. Returns null if neither lookup finds a row.
     */
    public static ChannelCategory getCategoryById(final ContentResolver resolver, String category_id, Context context) {
        ChannelCategory category = null;
        Cursor cursor = null;
        // The loop runs at most twice. The suffix is appended after the first miss, so a second
        // miss would only change the id after the loop has ended, and the method then returns
        // null.
        for (int i = 0; i < 2; i++) {
            cursor = resolver.query(CategoryContract.buildCategoryUri(category_id),
                    ChannelCategory.CategoryQuery.PROJECTION, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                category = cursorToCategory(cursor);
                cursor.close();
                break;
            }
            // retry once with the localized id
            category_id += "_" + context.getString(ResourceIds.category_lang_suffix);
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        }
        return category;
    }

    /**
     * Chooses the article to play after mArticle. The candidates are either the channel's cached
     * articles or this session's new articles, ordered newest first. Random play mode returns any
     * candidate. Otherwise the article after mArticle is returned, wrapping to the first. If the
     * list is empty or anything throws, mArticle itself is returned.
     */
    public static MediaArticle getNextArticle(final ContentResolver resolver, final MediaArticle mArticle,
                                              boolean isChannel) {
        try {
            ArrayList<MediaArticle> articles;
            // isChannel selects the cached channel list; otherwise only articles inserted in the
            // current session (justOpened = true) are considered.
            if (isChannel) {
                articles = MediaProviderHelper.getChannelArticles(resolver, mArticle.channel_id);
            } else {
                articles = MediaProviderHelper.getNewChannelArticles(resolver, mArticle.channel_id, true);
            }
            boolean next = false;
            if (!CollectionUtils.isEmpty(articles)) {

                // Random.nextInt(size) yields a value from 0 to size - 1, and the list is
                // non-empty here, so index addresses a real element. The current article can be
                // picked again.
                if (NetworkUtil.isRandomPlayMode()) {
                    try {
                        Random random = new Random();
                        int index = random.nextInt(articles.size());
                        if (index > articles.size() - 1 || index < 0) {
                            index = 0;
                        }
                        return articles.get(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The scan sets next when it meets mArticle's uuid, and it takes the following
                // element on the next pass. For example, with [A, B, C] and current B, the result
                // is C.
                Iterator<MediaArticle> it = articles.iterator();
                MediaArticle next_artilce = null;
                String uuid;
                while (it.hasNext()) {
                    MediaArticle article = (MediaArticle) it.next();
                    uuid = article.uuid;
                    if (next) {
                        next_artilce = article;
                        break;
                    }
                    if (mArticle.uuid.equals(uuid)) {
                        next = true;
                    }
                }
                // If no following element was found (the current article is the last one, or it is
                // not in the list), playback wraps to the first element. For example, with [A, B,
                // C] and current C, the result is A.
                if (next_artilce == null && articles.size() > 0) {
                    // not found, read from first
                    next_artilce = articles.get(0);
                }
                return next_artilce;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the candidate list is empty or an exception was printed, so the caller
        // gets back the article it passed in.
        return mArticle;
    }

    /**
     * Chooses the article to play before mArticle, using the same candidate sources as
     * getNextArticle. If the session-only list is empty, it falls back to all of the channel's
     * articles. Random mode returns any element; otherwise the element before mArticle is
     * returned, wrapping to the last. The input is returned when nothing is available.
     */
    public static MediaArticle getPreviousArticle(final ContentResolver resolver, final MediaArticle mArticle,
                                                  boolean isChannel) {
        try {
            ArrayList<MediaArticle> articles;
            if (isChannel) {
                articles = MediaProviderHelper.getChannelArticles(resolver, mArticle.channel_id);
            } else {
                articles = MediaProviderHelper.getNewChannelArticles(resolver, mArticle.channel_id, true);
            }
            // This fallback runs for both modes when the first list is empty, so a channel with no
            // articles from this session still offers its full article list.
            if (CollectionUtils.isEmpty(articles)) {
                articles = getNewChannelArticles(resolver, mArticle.channel_id, false);
            }
            if (!CollectionUtils.isEmpty(articles)) {
                if (NetworkUtil.isRandomPlayMode()) {
                    try {
                        Random random = new Random();
                        int index = random.nextInt(articles.size());
                        if (index > articles.size() - 1 || index < 0) {
                            index = 0;
                        }
                        return articles.get(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // articlefind trails one step behind the scan, so it holds the element just before
                // the matching uuid. For example, with [A, B, C] and current B, the result is A.
                // If the uuid is never found, the loop ends with articlefind set to the last
                // element.
                Iterator<MediaArticle> it = articles.iterator();
                MediaArticle articlefind = null;
                String uuid;
                while (it.hasNext()) {
                    MediaArticle article = (MediaArticle) it.next();
                    uuid = article.uuid;
                    if (mArticle.uuid.equals(uuid)) {
                        break;
                    }
                    articlefind = article;
                }
                // articlefind stays null only when the match is the very first element, and
                // playback then wraps to the last. For example, with [A, B, C] and current A, the
                // result is C.
                if (articlefind == null && articles.size() > 0) {
                    // not found, play last one
                    articlefind = articles.get(articles.size() - 1);
                }
                return articlefind;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mArticle;
    }

    /**
     * Returns a random article from data's channel, preferring one inserted in the current
     * session. Failures are printed, and data itself is returned when no row is found.
     */
    private static MediaArticle getRandomArticleInChannel(final ContentResolver resolver, MediaArticle data) {
        MediaArticle curArticle = data;
        try {
            MediaArticle randomArticle = null;
            Cursor cursor = null;
            // Ordering by RANDOM() with "limit 1" lets SQLite pick a single random row. The first
            // attempt only considers rows whose art_last_insert_time equals this session's start.
            cursor = resolver.query(ArticleContract.buildChannelUri(data.channel_id), MediaArticle.ArticlesQuery.PROJECTION,
                    "art_last_insert_time=? ",
                    new String[]{String.valueOf(EudicApplication.sessionStartTime.getTime())},
                    "RANDOM() limit 1");
            if (cursor != null && cursor.moveToFirst()) {
                randomArticle = cursorToArticle(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
            // When no article was inserted this session, the random pick is made from the whole
            // channel instead.
            if (randomArticle == null) {
                cursor = resolver.query(ArticleContract.buildChannelUri(data.channel_id), MediaArticle.ArticlesQuery.PROJECTION,
                        null, null, "RANDOM() limit 1");
                if (cursor != null && cursor.moveToFirst()) {
                    randomArticle = cursorToArticle(cursor);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (randomArticle != null) {
                curArticle = randomArticle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curArticle;
    }

    /**
     * Returns the stored article with this uuid, or null when no row matches.
     */
    public static MediaArticle getArticle(final ContentResolver resolver, String uuid) {
        MediaArticle curArticle = null;
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                "uuid = ?", new String[]{uuid}, null);
        if (cursor != null && cursor.moveToFirst()) {
            curArticle = cursorToArticle(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return curArticle;
    }

    /**
     * Returns the article with the lowest open_count from the less-viewed URI, or null when there
     * is none. If unDownload is false, only articles with both text and audio downloaded are
     * considered; if it is true, no filter is applied.
     */
    public static MediaArticle getLeastOpenedArticle(final ContentResolver resolver, boolean unDownload) {
        MediaArticle curArticle = null;
        String where = null;
        if (!unDownload) {
            where = " downloaded = 1 and audio_downloaded = 1 ";
        } else {
            where = null;
        }
        Cursor cursor = resolver.query(ArticleContract.LESSVIEW_URI, MediaArticle.ArticlesQuery.PROJECTION, where, null,
                "open_count ASC");
        if (cursor != null && cursor.moveToFirst()) {
            curArticle = cursorToArticle(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return curArticle;
    }

    /**
     * Same choice as getLeastOpenedArticle, but limited to one channel.
     */
    private static MediaArticle getLeastOpenedArticleInChannel(final ContentResolver resolver, String chanelid,
                                                               boolean unDownload) {
        MediaArticle curArticle = null;
        String where = "";
        if (!unDownload) {
            where = " and downloaded = 1 and audio_downloaded = 1 ";
        } else {
            where = "";
        }

        // The download filter is appended after the channel clause, so with unDownload false the
        // selection reads "channel_id= ? and downloaded = 1 and audio_downloaded = 1". With
        // unDownload true it is just the channel clause.
        Cursor cursor = resolver.query(ArticleContract.LESSVIEW_URI, MediaArticle.ArticlesQuery.PROJECTION,
                "channel_id= ? " + where, new String[]{chanelid},
                "open_count ASC");
        if (cursor != null && cursor.moveToFirst()) {
            curArticle = cursorToArticle(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return curArticle;
    }

    /**
     * Returns the channel's articles from the cached-channel URI, newest first. getNextArticle and
     * getPreviousArticle use this list when isChannel is true.
     */
    public static ArrayList<MediaArticle> getChannelArticles(final ContentResolver resolver, String chanelid) {
        ArrayList<MediaArticle> articles = new ArrayList<MediaArticle>();
        Cursor cursor = resolver.query(ArticleContract.buildCachedChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION,
                null, null, "res_create_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaArticle curArticle = cursorToArticle(cursor);
                articles.add(curArticle);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return articles;
    }

    /**
     * Returns a channel's articles, newest first. When justOpened is true, only the rows stamped
     * by buildArticleOperationForChannel with this session's start time are returned.
     */
    public static ArrayList<MediaArticle> getNewChannelArticles(final ContentResolver resolver, String chanelid,
                                                                boolean justOpened) {
        ArrayList<MediaArticle> articles = new ArrayList<MediaArticle>();
        Cursor cursor = null;
        if (justOpened) {
            cursor = resolver.query(ArticleContract.buildChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION,
                    "art_last_insert_time=? ",
                    new String[]{String.valueOf(EudicApplication.sessionStartTime.getTime())},
                    "res_create_time DESC, _id DESC");
        } else {
            cursor = resolver.query(ArticleContract.buildChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION, null,
                    null, "res_create_time DESC, _id DESC");
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaArticle curArticle = cursorToArticle(cursor);
                articles.add(curArticle);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return articles;
    }

    /**
     * Returns just the uuids (column 1) of a channel's articles, newest first.
     */
    public static ArrayList<String> getArticleUuids(final ContentResolver resolver, String chanelid) {
        ArrayList<String> articles = new ArrayList<String>();
        Cursor cursor = resolver.query(ArticleContract.buildChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION, null,
                null, "res_create_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String curArticle = cursor.getString(1);
                articles.add(curArticle);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return articles;
    }

    /**
     * Loads the translation stored for an article. A query failure is printed and treated as "no
     * rows".
     */
    public static MediaTrans getTranslation(final ContentResolver resolver, String articleId) {
        Cursor cursor = null;
        MediaTrans trans = null;
        try {
            cursor = resolver.query(MediaSentenceContract.CONTENT_URI, MediaSentence.MediaSentenceQuery.PROJECTION,
                    "media_artid = ?", new String[]{articleId}, null);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        // Each row replaces the previous result, so when several rows share the article id, the
        // last row returned wins. With no rows the method returns null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaTrans curtrans = new MediaTrans();
                curtrans.lrc = cursor.getString(2);
                curtrans.state = cursor.getString(3);
                trans = curtrans;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return trans;
    }

    /**
     * Build {@link ContentProviderOperation} to insert the given article.
     */
    public static ContentProviderOperation newArticleInsertOperation(MediaArticle article,
                                                                     boolean needDownload) {
        // putArticleValues writes the article's own fields. When needDownload is set, downloaded
        // and need_download are both forced to 1. audio_downloaded is not among the values
        // written, so getFirstArticleNeedDownload can still select the row through its audio
        // clause.
        final ContentValues values = new ContentValues();
        MediaProviderHelper.putArticleValues(article, values);
        if (needDownload) {
            values.put("downloaded", 1);
            values.put("need_download", 1);
        }
        ContentProviderOperation op = ContentProviderOperation
                .newInsert(ArticleContract.CONTENT_URI)
                .withValues(values)
                .build();
        return op;
    }

    /**
     * Build an update operation for a stored {@link MediaArticle} whose update time,
     * purchase state or type differs from the given one. Returns null when the
     * article is not stored or nothing changed.
     */
    public static ContentProviderOperation buildArticleUpdateOperation(final ContentResolver resolver,
                                                                       MediaArticle articleInfo) {
        final ContentValues values = new ContentValues();
        Cursor cursor = resolver.query(ArticleContract.buildArticleUri(articleInfo.uuid), MediaArticle.ArticlesQuery.PROJECTION,
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Column 12 is res_update_time, 15 is buy and 16 is type. When all three match the
            // incoming article, nothing has changed and null is returned, so the caller adds no
            // operation to its batch.
            if (cursor.getLong(12) == articleInfo.res_update_time.getTime() && articleInfo.buy == cursor.getInt(15)
                    && articleInfo.article_type == cursor.getInt(16)) {
                cursor.close();
                cursor = null;
                return null;
            } else {
                // On any difference, every field from putArticleValues is rewritten. Local state
                // columns such as downloaded and open_count are not part of those values, so they
                // are kept.
                MediaProviderHelper.putArticleValues(articleInfo, values);
                cursor.close();
                cursor = null;
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        final ContentProviderOperation op = ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(articleInfo.uuid))
                .withValues(values).build();
        return op;
    }

    /**
     * Builds an update for the translation row of trans.id that sets its article id, the info text
     * and the translate state.
     */
    private static ContentProviderOperation buildTranslationUpdateOperation(MediaSentenceResponse trans, String info) {
        final ContentValues values = new ContentValues();

        values.put("media_artid", trans.id);
        values.put("media_info", info);
        values.put("media_translate_state", trans.state);

        final ContentProviderOperation op = ContentProviderOperation
                .newUpdate(MediaSentenceContract.buildMediaSentenceUri(trans.id)).withValues(values).build();
        return op;
    }

    /**
     * Marks every article of the channel that is not fully downloaded and not yet
     * queued for download.
     *
     * @return number of articles marked
     */
    public static int markChannelArticlesForDownload(final ContentResolver resolver, String chanelid) {
        int needUpdateCount = 0;
        Cursor cursor = null;
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        cursor = resolver.query(ArticleContract.buildChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION, null,
                null, "res_create_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                final ContentValues values = new ContentValues();
                // Column 6 is audio_downloaded, 7 is downloaded and 13 is need_download. A row is
                // queued only when it is missing text or audio and is not already queued. For
                // example, a row with audio 1, text 0 and need_download 0 is queued, while an
                // already-queued row is skipped and not counted.
                if ((cursor.getInt(6) != 1 || cursor.getInt(7) != 1)
                        && cursor.getInt(13) != 1) {
                    needUpdateCount++;
                    values.put("need_download", 1);
                    values.put("is_subscribe", 1);
                    values.put("need_download_add_time", System.currentTimeMillis());
                    final ContentProviderOperation operation = ContentProviderOperation
                            .newUpdate(ArticleContract.buildArticleUri(cursor.getString(1)))
                            .withValues(values).build();
                    batch.add(operation);
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        // All updates go in one batch. RemoteException and OperationApplicationException are
        // rethrown unchecked, and any other exception is printed, in which case the returned count
        // may include rows that were not updated.
        try {
            resolver.applyBatch(ProviderInfo.getAuthority(), batch);
        } catch (final RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (final OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needUpdateCount;
    }

    /**
     * Queues a single article for download and returns 1 if it was queued, or 0 if it is already
     * complete, already queued, or not found. The rule matches markChannelArticlesForDownload, and
     * getFirstArticleNeedDownload later orders queued rows by the need_download_add_time written
     * here.
     */
    public static int markArticleForDownload(final ContentResolver resolver, String uuid) {
        int needUpdateCount = 0;
        MediaArticle curArticle = getArticle(resolver, uuid);
        final ContentValues values = new ContentValues();
        // getArticle returns null when no row is found, and then nothing is marked.
        if (curArticle != null && (curArticle.audio_downloaded != 1 || curArticle.downloaded != 1)
                && curArticle.need_download != 1) {
            needUpdateCount++;
            values.put("need_download", 1);
            values.put("is_subscribe", 1);
            values.put("need_download_add_time", System.currentTimeMillis());
            resolver.update(ArticleContract.buildArticleUri(uuid), values, null, null);
        }
        return needUpdateCount;
    }

    /**
     * Builds the same queueing update as markArticleForDownload, returning it as an operation.
     * Returns null when the stored article is fully downloaded or already queued. The uuid must
     * name a stored article, because the fields of the getArticle result are read directly.
     */
    private static ContentProviderOperation buildDownloadOperation(final ContentResolver resolver, String uuid) {
        MediaArticle curArticle = getArticle(resolver, uuid);
        final ContentValues values = new ContentValues();
        if ((curArticle.audio_downloaded == 1 && curArticle.downloaded == 1)
                || curArticle.need_download == 1) {
            return null;
        } else {
            values.put("need_download", 1);
            values.put("is_subscribe", 1);
            values.put("need_download_add_time", System.currentTimeMillis());
            final ContentProviderOperation op = ContentProviderOperation
                    .newUpdate(ArticleContract.buildArticleUri(uuid))
                    .withValues(values)
                    .build();
            return op;
        }
    }

    /**
     * Sets a channel's subscribe flag and adjusts its articles in one batch. Subscribing with
     * subscribeDownload queues every article missing text or audio. Unsubscribing clears
     * need_download and is_subscribe on every article. Returns true when at least one article was
     * queued.
     */
    public static boolean setChannelSubscribe(final ContentResolver resolver, String chanelid,
                                              boolean subscribe, boolean subscribeDownload) {
        boolean needDownload = false;
        Cursor cursor = null;
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        try {
            cursor = resolver.query(ArticleContract.buildChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION,
                    null, null, "res_create_time DESC, _id DESC");
            // This defaults to now. It becomes the channel's subscribe_time, and
            // buildArticleOperationForChannel and getNewUnopenedArticleCount both compare article
            // creation times against it.
            long subscribeTime = System.currentTimeMillis();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (subscribe) {
                        final ContentValues values = new ContentValues();
                        if (subscribeDownload
                                && (cursor.getInt(6) != 1 || cursor.getInt(7) != 1)) {
                            needDownload = true;
                            values.put("need_download", 1);
                            values.put("is_subscribe", 1);
                            values.put("need_download_add_time", System.currentTimeMillis());
                            // Rows arrive newest res_create_time first (column 8), so after the
                            // loop subscribeTime holds the creation time of the oldest queued
                            // article. For example, queued articles created at 300, 200 and 100
                            // give a subscribe_time of 100. Because later comparisons use a strict
                            // "greater than", that oldest article is not treated as newer than the
                            // subscription.
                            subscribeTime = cursor.getLong(8);
                            ContentProviderOperation op = ContentProviderOperation
                                    .newUpdate(ArticleContract.buildArticleUri(cursor.getString(1)))
                                    .withValues(values).build();
                            batch.add(op);
                        }
                    } else {
                        // Unsubscribing resets both download flags on every article of the
                        // channel, whether or not it was downloaded, so no article of the channel
                        // stays queued.
                        final ContentValues values = new ContentValues();
                        values.put("need_download", 0);
                        values.put("is_subscribe", 0);
                        ContentProviderOperation op = ContentProviderOperation
                                .newUpdate(ArticleContract.buildArticleUri(cursor.getString(1))).withValues(values)
                                .build();
                        batch.add(op);
                    }
                } while (cursor.moveToNext());
            }
            // The channel row update is added last. subscribe_time is written only when
            // subscribing, so unsubscribing keeps the old time.
            ContentValues values = new ContentValues();
            values.put("subscribe", subscribe ? 1 : 0);
            if (subscribe) {
                values.put("subscribe_time", subscribeTime);
            }
            ContentProviderOperation op = ContentProviderOperation
                    .newUpdate(ChannelContract.buildChannelUri(chanelid))
                    .withValues(values).build();
            batch.add(op);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The batch is applied even if building it threw and was only printed. In that case only
        // the operations built so far are applied, and the channel flag update may be missing.
        try {
            resolver.applyBatch(ProviderInfo.getAuthority(), batch);
        } catch (final RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (final OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needDownload;
    }

    /**
     * Stamps the channel's local_updatetime with the current time.
     */
    private static void touchLocalUpdateTime(final ContentResolver resolver, String chanelid) {
        final ContentValues values = new ContentValues();
        values.put("local_updatetime", System.currentTimeMillis());
        resolver.update(ChannelContract.buildChannelUri(chanelid), values, null, null);

    }


    /**
     * Writes the article's lastPlayPosition to art_last_play_position. cursorToArticle reads this
     * value back as a string.
     */
    public static void saveArticlePlayPosition(final ContentResolver resolver, MediaArticle currentarticle) {
        final ContentValues values = new ContentValues();
        values.put("art_last_play_position", currentarticle.lastPlayPosition);
        resolver.update(ArticleContract.buildArticleUri(currentarticle.uuid), values, null, null);
    }

    /**
     * Marks the audio as fetched and takes the article off the download queue. The text flag is
     * left alone, so getFirstArticleNeedDownload skips the row only if downloaded is also 1.
     */
    public static void markAudioDownloaded(final ContentResolver resolver, String uuid) {
        final ContentValues values = new ContentValues();
        values.put("audio_downloaded", 1);
        values.put("need_download", 0);
        resolver.update(ArticleContract.buildArticleUri(uuid), values, null, null);
    }

    /**
     * Sets the channel's has_cache flag; the clear... methods reset it to 0.
     */
    public static void markChannelHasCache(final ContentResolver resolver, String chanelid) {
        final ContentValues values = new ContentValues();
        values.put("has_cache", 1);
        resolver.update(ChannelContract.buildChannelUri(chanelid), values, null, null);
    }

    /**
     * Sets only the text flag. need_download stays as it is until markAudioDownloaded or
     * cancelArticleDownload clears it.
     */
    public static void markArticleDownloaded(final ContentResolver resolver, String uuid) {
        final ContentValues values = new ContentValues();
        values.put("downloaded", 1);
        resolver.update(ArticleContract.buildArticleUri(uuid), values, null, null);
    }

    /**
     * Writes the passed object's open_count plus one, so the object should hold the stored count.
     * For example, an object with open_count 4 stores 5.
     */
    private static void increaseOpenCount(final ContentResolver resolver, MediaArticle article) {
        final ContentValues values = new ContentValues();
        values.put("open_count", article.open_count + 1);
        resolver.update(ArticleContract.buildArticleUri(article.uuid), values, null, null);
    }

    /**
     * Marks the article read, raises open_count by one from the object's value and stamps
     * last_play_time with now. getReadArticles sorts by that time, and the least-opened queries
     * use the count.
     */
    public static void markArticleRead(final ContentResolver resolver, MediaArticle article) {
        final ContentValues values = new ContentValues();
        values.put("art_isread", 1);
        values.put("open_count", article.open_count + 1);
        values.put("last_play_time", System.currentTimeMillis());
        resolver.update(ArticleContract.buildArticleUri(article.uuid), values, null, null);
    }

    /**
     * Stamps the category's category_last_open_time with the session start time, through a
     * one-operation batch. RemoteException and OperationApplicationException are rethrown
     * unchecked, and a NullPointerException is printed.
     */
    private static void updateCategoryLastOpenTime(final ContentResolver resolver, String categoryId) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        final ContentValues values = new ContentValues();
        values.put("category_last_open_time", EudicApplication.sessionStartTime.getTime());
        ContentProviderOperation op = ContentProviderOperation.newUpdate(CategoryContract.buildCategoryUri(categoryId))
                .withValues(values).build();
        if (op != null) {
            batch.add(op);
        }
        if (batch.size() != 0) {
            try {
                resolver.applyBatch(ProviderInfo.getAuthority(), batch);
            } catch (final RemoteException e) {
                throw new RuntimeException("Problem applying batch operation", e);
            } catch (final OperationApplicationException e) {
                throw new RuntimeException("Problem applying batch operation", e);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the article off the download queue without touching its downloaded flags.
     */
    public static void cancelArticleDownload(final ContentResolver resolver, String uuid) {
        final ContentValues values = new ContentValues();
        values.put("need_download", 0);
        resolver.update(ArticleContract.buildArticleUri(uuid), values, null, null);
    }

    /**
     * Requeues the article and clears its audio flag, so getFirstArticleNeedDownload will pick it
     * up again.
     */
    public static void markAudioForRedownload(final ContentResolver resolver, String uuid) {
        final ContentValues values = new ContentValues();
        values.put("need_download", 1);
        values.put("audio_downloaded", 0);
        resolver.update(ArticleContract.buildArticleUri(uuid), values, null, null);
    }

    /**
     * Clears the read flag, so the article drops out of getReadArticles.
     */
    private static void markArticleUnread(final ContentResolver resolver, MediaArticle article) {
        final ContentValues values = new ContentValues();
        values.put("art_isread", 0);
        resolver.update(ArticleContract.buildArticleUri(article.uuid), values, null, null);
    }

    /**
     * Clears the channel's has_cache flag without touching its articles.
     */
    public static void clearChannelHasCache(final ContentResolver resolver, String chanelid) {
        final ContentValues values = new ContentValues();
        values.put("has_cache", 0);
        resolver.update(ChannelContract.buildChannelUri(chanelid), values, null, null);
    }

    /**
     * Clears only the channel's subscribe flag. Unlike setChannelSubscribe, the article rows are
     * not changed.
     */
    public static void unsubscribeChannel(final ContentResolver resolver, String chanelid) {
        final ContentValues values = new ContentValues();
        values.put("subscribe", 0);
        resolver.update(ChannelContract.buildChannelUri(chanelid), values, null, null);
    }

    /**
     * Deletes every log row.
     */
    private static void deleteLogs(final ContentResolver resolver) {
        resolver.delete(LogInfoContract.CONTENT_URI, null, null);
    }

    /**
     * Resets downloaded and audio_downloaded on every article whose downloaded flag is 1, and
     * clears has_cache on every channel where it is set. No files are deleted here, unlike
     * clearChannelDownloads.
     */
    private static void clearAllDownloads(final ContentResolver resolver) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        final ContentValues values = new ContentValues();
        values.put("downloaded", 0);
        values.put("audio_downloaded", 0);
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                " downloaded == 1 ", null, "res_create_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                batch.add(ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(cursor.getString(1)))
                        .withValues(values).build());
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Column 1 of the channel projection is channel_id, so each cached channel gets its own
        // item-URI update.
        final ContentValues channelValues = new ContentValues();
        channelValues.put("has_cache", 0);
        Cursor channelCursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION,
                " has_cache == 1 ", null, "create_time DESC, name ASC");
        if (channelCursor != null && channelCursor.moveToFirst()) {
            do {
                batch.add(ContentProviderOperation.newUpdate(ChannelContract.buildChannelUri(channelCursor.getString(1)))
                        .withValues(channelValues).build());
            } while (channelCursor.moveToNext());
        }
        if (channelCursor != null) {
            channelCursor.close();
        }
        // Article and channel resets go through a single applyBatch, with the same exception
        // handling as the other batch writers here.
        try {
            resolver.applyBatch(ProviderInfo.getAuthority(), batch);
        } catch (final RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (final OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the download flags of one channel's downloaded articles, deletes their files and
     * clears the channel's has_cache flag, all in one batch.
     */
    public static void clearChannelDownloads(final ContentResolver resolver, String chanelid) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        final ContentValues values = new ContentValues();
        values.put("downloaded", 0);
        values.put("audio_downloaded", 0);
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                " downloaded == 1 and channel_id == ? ", new String[]{chanelid}, "res_create_time DESC, _id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String uuid = cursor.getString(1);
                batch.add(ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(uuid)).withValues(values)
                        .build());
                // Files are removed as each row is read, before the batch is applied, so the flags
                // are reset only after the files are already gone.
                ArticleFileUtil.deleteArticleFiles(uuid);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        final ContentValues channelValues = new ContentValues();
        channelValues.put("has_cache", 0);
        // At most one channel row is expected for this id, so only the first row is used.
        Cursor channelCursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION,
                " has_cache == 1 and channel_id == ? ", new String[]{chanelid}, "create_time DESC, name ASC");
        if (channelCursor != null && channelCursor.moveToFirst()) {
            batch.add(ContentProviderOperation.newUpdate(ChannelContract.buildChannelUri(channelCursor.getString(1)))
                    .withValues(channelValues).build());
        }
        if (channelCursor != null) {
            channelCursor.close();
        }
        try {
            resolver.applyBatch(ProviderInfo.getAuthority(), batch);
        } catch (final RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (final OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears one article's download flags and deletes its files. If it was the channel's only
     * downloaded article, the channel's has_cache flag is cleared in the same batch.
     */
    public static void clearArticleDownload(final ContentResolver resolver, MediaArticle article) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        final ContentValues values = new ContentValues();
        values.put("downloaded", 0);
        values.put("audio_downloaded", 0);
        batch.add(ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(article.uuid)).withValues(values)
                .build());
        ArticleFileUtil.deleteArticleFiles(article.uuid);
        // This count is taken before the batch is applied, so it still includes the article being
        // cleared. A count of 1 means no other downloaded article remains; for example, with 3
        // downloaded articles the flag is kept.
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                " downloaded == 1 and channel_id == ? ", new String[]{article.channel_id},
                "res_create_time DESC, _id DESC");
        if (cursor != null) {
            // the channel loses its cache flag when this was its last downloaded article
            if (cursor.getCount() == 1) {
                final ContentValues channelValues = new ContentValues();
                channelValues.put("has_cache", 0);
                Cursor channelCursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION,
                        " has_cache == 1 and channel_id = ? ", new String[]{article.channel_id},
                        "create_time DESC, name ASC");
                if (channelCursor != null) {
                    if (channelCursor.moveToFirst()) {
                        batch.add(ContentProviderOperation.newUpdate(ChannelContract.buildChannelUri(channelCursor.getString(1)))
                                .withValues(channelValues).build());
                    }
                    channelCursor.close();
                }
            }
            cursor.close();
        }
        try {
            resolver.applyBatch(ProviderInfo.getAuthority(), batch);
        } catch (final RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (final OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the cached-articles URI returns any row for the channel. Query failures are
     * printed and reported as false.
     */
    private static boolean hasArticlesInChannel(final ContentResolver resolver, String chanelid) {
        boolean hasArticles = false;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ArticleContract.buildCachedChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                hasArticles = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasArticles;
    }

    /**
     * Counts every channel in the category, returning 0 on failure.
     */
    private static int getCategoryChannelCount(final ContentResolver resolver, String categoryId) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION, "cateid = ?",
                    new String[]{categoryId}, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts the category's channels stamped with this session's start time, which are the ones
     * written by buildChannelUpdateOperation in the current session.
     */
    private static int getNewCategoryChannelCount(final ContentResolver resolver, String categoryId) {
        Cursor cursor = resolver.query(ChannelContract.CONTENT_URI, MediaChannel.ChannelsQuery.PROJECTION,
                "cateid = ? and last_insert_time= ?",
                new String[]{categoryId, String.valueOf(EudicApplication.sessionStartTime.getTime())}, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Counts all category rows, returning 0 when the cursor is null.
     */
    private static int getCategoryCount(final ContentResolver resolver) {
        Cursor cursor = resolver.query(CategoryContract.CONTENT_URI, ChannelCategory.CategoryQuery.PROJECTION, null,
                null, "category_order ASC");
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Counts the channel's article rows. Only _id is projected, because the count needs no other
     * columns.
     */
    public static int getChannelArticleCount(final ContentResolver resolver, String chanelid) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ArticleContract.buildChannelUri(chanelid), new String[]{"_id"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts every article row by projecting only _id, returning 0 on failure.
     */
    public static int getArticleCount(final ContentResolver resolver) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ArticleContract.CONTENT_URI, new String[]{"_id"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts the rows returned by the need-download URI. The null projection asks the provider for
     * its default columns.
     */
    public static int getBaseArticleCount(final ContentResolver resolver) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ArticleContract.buildNeedDownloadUri(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts the channel's unopened articles created after the channel was subscribed.
     */
    public static int getNewUnopenedArticleCount(final ContentResolver resolver, MediaChannel channel) {
        // Counts articles with open_count 0 that were created strictly after the channel's
        // subscribe_time. For example, with subscribe_time 1000 and articles created at 900
        // (unopened), 1100 (unopened) and 1200 (opened twice), the count is 1. The query result is
        // used without a null check.
        Cursor cursor = resolver.query(ArticleContract.buildChannelUri(channel.channel_id),
                MediaArticle.ArticlesQuery.PROJECTION, "open_count= ? and res_create_time > ? ",
                new String[]{"0", String.valueOf(channel.subscribe_time.getTime())}, "res_create_time DESC, _id DESC");
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts articles flagged is_in_feature = 1, matching getFeatureArticles.
     */
    public static int getFeatureArticleCount(final ContentResolver resolver) {
        Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                "is_in_feature=? ", new String[]{"1"}, "res_create_time DESC, _id DESC");
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Counts the rows the cached-channel URI returns for the channel, the same rows
     * getChannelArticles lists.
     */
    private static int getCachedChannelArticleCount(final ContentResolver resolver, String chanelid) {
        Cursor cursor = resolver.query(ArticleContract.buildCachedChannelUri(chanelid), MediaArticle.ArticlesQuery.PROJECTION,
                null, null, "res_create_time DESC, _id DESC");
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Counts the stored log rows, returning 0 when the cursor is null.
     */
    private static int getLogCount(final ContentResolver resolver) {
        Cursor cursor = resolver.query(LogInfoContract.CONTENT_URI, Log.LogsQuery.PROJECTION, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Inserts the translation directly; always returns null.
     */
    private static ContentProviderOperation insertTranslation(ContentResolver resolver, final MediaSentenceResponse trans,
                                                              String info) {
        // The same three columns as buildTranslationUpdateOperation are written, but through an
        // immediate insert instead of a returned operation.
        final ContentValues values = new ContentValues();

        values.put("media_artid", trans.id);
        values.put("media_info", info);
        values.put("media_translate_state", trans.state);

        resolver.insert(MediaSentenceContract.CONTENT_URI, values);
        return null;
    }

    /**
     * Copies the server-side channel fields into values for an insert or update. updatetime and
     * create_time must not be null, because their getTime() is stored. Local state such as
     * subscribe, has_cache and in_home_page is not written here, so updates keep it.
     */
    private static void putChannelValues(MediaChannel channelInfo, ContentValues values) {
        values.put("channel_description", channelInfo.channel_description);
        values.put("channel_id", channelInfo.channel_id);
        values.put("has_image", channelInfo.has_image);
        values.put("name", channelInfo.name);
        values.put("purchase_id", channelInfo.purchase_id);
        values.put("thumbnail_url", channelInfo.thumbnail_url);
        values.put("updatetime", channelInfo.updatetime.getTime());
        values.put("downloads_count", channelInfo.downloads_count);
        values.put("article_count", channelInfo.article_count);
        values.put("create_time", channelInfo.create_time.getTime());
        values.put("cateid", channelInfo.categoryId);
        values.put("type", channelInfo.type);
        values.put("media_type", channelInfo.media_type);
        values.put("buy", channelInfo.buy);
        values.put("action", channelInfo.action);

        values.put("visible", channelInfo.visible);
        values.put("source_url", channelInfo.source_url);
        // Every channel write made through this method restamps local_updatetime with the current
        // time.
        values.put("local_updatetime", System.currentTimeMillis());
    }

    /**
     * Copies a category into values. With Localization set, the stored category_id is id + "_" +
     * lang; for example, id "7" with lang "en" is stored as "7_en". That is the key
     * buildCategoryOperation looks up for the "zh" branch and getCategoryById retries with.
     */
    private static void putCategoryValues(ChannelCategory categoryInfo, ContentValues values, boolean Localization) {
        if (Localization) {
            values.put("category_id", categoryInfo.id + "_" + categoryInfo.lang);
        } else {
            values.put("category_id", categoryInfo.id);
        }
        values.put("name", categoryInfo.name);
        values.put("description", categoryInfo.description);
        values.put("img", categoryInfo.img);
        values.put("createtime", categoryInfo.createtime.getTime());
        values.put("lastupdatetime", categoryInfo.lastupdatetime.getTime());
        values.put("category_order", categoryInfo.order);
        values.put("category_state", categoryInfo.state);
        values.put("category_language", categoryInfo.lang);
    }

    /**
     * Copies the article's content fields into values. res_create_time and res_update_time must
     * not be null. The local state columns (downloaded, audio_downloaded, need_download,
     * art_isread, is_in_feature, in_home_page) are not written, so updates through this method
     * keep them.
     */
    private static void putArticleValues(MediaArticle articleInfo, ContentValues values) {
        values.put("author_id", articleInfo.author_id);
        values.put("author_name", articleInfo.author_name);
        values.put("bigimg_url", articleInfo.bigimg_url);
        values.put("channel_id", articleInfo.channel_id);
        values.put("dislike_count", articleInfo.dislike_count);
        values.put("downloads_count", articleInfo.downloads_count);
        values.put("res_create_time", articleInfo.res_create_time.getTime());
        values.put("excerpt", articleInfo.excerpt);
        values.put("has_audio", articleInfo.has_audio);
        values.put("has_image", articleInfo.has_image);
        values.put("home_page_url", articleInfo.home_page_url);
        values.put("lang", articleInfo.lang);
        values.put("like_count", articleInfo.like_count);
        values.put("open_count", articleInfo.open_count);
        values.put("publisher_id", articleInfo.publisher_id);
        values.put("publisher_name", articleInfo.publisher_name);
        values.put("res_update_time", articleInfo.res_update_time.getTime());
        values.put("res_tags", articleInfo.res_tags);
        values.put("source_copyright", articleInfo.source_copyright);
        values.put("thumbnail_url", articleInfo.thumbnail_url);
        values.put("title", articleInfo.title);
        values.put("uuid", articleInfo.uuid);
        values.put("specialtitle", articleInfo.specialtitle);
        values.put("action", articleInfo.action);
        values.put("source_url", articleInfo.source_url);
        values.put("media_type", articleInfo.media_type);
        values.put("type", articleInfo.article_type);
        values.put("buy", articleInfo.buy);
        values.put("art_has_trans", articleInfo.has_translation);
        values.put("duration", articleInfo.duration);
    }

    /**
     * Maps the current row of an article cursor to a MediaArticle by fixed column index, so the
     * indexes must follow MediaArticle.ArticlesQuery.PROJECTION. If a read throws, the exception
     * is printed and the partly filled object is returned, with the fields after the failing
     * column left at their defaults.
     */
    public static MediaArticle cursorToArticle(Cursor cursor) {
        MediaArticle curArticle = new MediaArticle();
        try {
            curArticle.uuid = cursor.getString(1);
            curArticle.channel_id = cursor.getString(9);
            curArticle.title = cursor.getString(3);
            curArticle.specialtitle = cursor.getString(4);
            curArticle.bigimg_url = cursor.getString(5);
            curArticle.thumbnail_url = cursor.getString(10);
            curArticle.has_translation = cursor.getInt(22);
            curArticle.res_update_time = new Date(cursor.getLong(12));
            curArticle.res_create_time = new Date(cursor.getLong(8));
            curArticle.last_play_time = new Date(cursor.getLong(25));
            curArticle.lastPlayPosition = cursor.getString(24);
            curArticle.downloads_count = cursor.getInt(11);
            curArticle.downloaded = cursor.getInt(7);
            curArticle.open_count = cursor.getInt(14);
            curArticle.need_download = cursor.getInt(13);
            curArticle.audio_downloaded = cursor.getInt(6);
            curArticle.cache_time = new Date(cursor.getLong(20));
            curArticle.source_url = cursor.getString(18);
            curArticle.art_isread = cursor.getString(19);
            curArticle.is_in_feature = cursor.getInt(21);
            curArticle.in_home_page = cursor.getInt(2);
            curArticle.buy = cursor.getInt(15);
            curArticle.article_type = cursor.getInt(16);
            curArticle.media_type = cursor.getInt(26);
            curArticle.action = cursor.getString(17);
            curArticle.duration = cursor.getInt(27);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curArticle;
    }

    /**
     * Maps the current row of a channel cursor by fixed column index, which must follow
     * MediaChannel.ChannelsQuery.PROJECTION. categoryId and in_home_page are not read. A failing
     * read is printed, and the partly filled object is returned.
     */
    private static MediaChannel cursorToChannel(Cursor cursor) {
        MediaChannel curChan = new MediaChannel();
        try {
            curChan.channel_id = cursor.getString(1);
            curChan.name = cursor.getString(5);
            curChan.channel_description = cursor.getString(14);
            curChan.thumbnail_url = cursor.getString(4);
            curChan.downloads_count = cursor.getString(7);
            curChan.article_count = cursor.getInt(6);
            curChan.subscribe = cursor.getInt(8);
            curChan.has_cache = cursor.getInt(9);
            curChan.subscribe_time = new Date(cursor.getLong(10));
            curChan.updatetime = new Date(cursor.getLong(2));
            curChan.local_last_updatetime = new Date(cursor.getLong(15));
            curChan.create_time = new Date(cursor.getLong(12));
            curChan.type = cursor.getInt(11);
            curChan.media_type = cursor.getInt(20);
            curChan.buy = cursor.getInt(13);
            curChan.action = cursor.getString(17);
            curChan.visible = cursor.getInt(18);
            curChan.source_url = cursor.getString(19);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curChan;
    }

    /**
     * Maps the current row of a category cursor by fixed index, following
     * ChannelCategory.CategoryQuery.PROJECTION. lang is not read back. A failing read is printed,
     * and the partly filled object is returned.
     */
    private static ChannelCategory cursorToCategory(Cursor cursor) {
        ChannelCategory curChan = new ChannelCategory();
        try {
            curChan.id = cursor.getString(1);
            curChan.lastupdatetime = new Date(cursor.getLong(2));
            curChan.name = cursor.getString(3);
            curChan.img = cursor.getString(5);
            curChan.createtime = new Date(cursor.getLong(8));
            curChan.state = cursor.getInt(7);
            curChan.order = cursor.getInt(6);
            curChan.description = cursor.getString(4);
            curChan.lastOpenChannelsTime = new Date(cursor.getLong(10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curChan;
    }

    /**
     * Create and return a placeholder {@link MediaArticle} for restored data.
     */
    private static MediaArticle createRestoreArticle(String uuid) {
        // Both download flags are 1, so getFirstArticleNeedDownload does not select this article
        // and buildDownloadOperation returns null for it. The title carries the current time in
        // milliseconds, and both time fields are set to now so that putArticleValues can call
        // getTime() on them.
        final MediaArticle articleInfo = new MediaArticle();
        articleInfo.uuid = uuid;
        articleInfo.downloaded = 1;
        articleInfo.audio_downloaded = 1;
        articleInfo.channel_id = "-10000";
        articleInfo.title = "restoreDataArticle -" + System.currentTimeMillis();
        articleInfo.author_id = "123";
        articleInfo.author_name = "";
        articleInfo.bigimg_url = "";
        articleInfo.dislike_count = 0;
        articleInfo.downloads_count = 1;
        articleInfo.res_create_time = new Date(System.currentTimeMillis());
        articleInfo.excerpt = "";
        articleInfo.has_audio = 1;
        articleInfo.has_image = 1;
        articleInfo.home_page_url = "";
        articleInfo.lang = "";
        articleInfo.like_count = 0;
        articleInfo.publisher_id = " 1";
        articleInfo.publisher_name = " 1";
        articleInfo.res_update_time = new Date(System.currentTimeMillis());
        articleInfo.res_tags = " 1";
        articleInfo.source_copyright = " 1";
        articleInfo.thumbnail_url = " 1";
        articleInfo.specialtitle = " 1";
        articleInfo.action = " 1";
        articleInfo.source_url = " 1";
        articleInfo.article_type = 0;
        articleInfo.buy = 0;
        articleInfo.has_translation = 0;

        return articleInfo;
    }

    /**
     * Builds an in-memory channel with the given id and title, has_cache set to 1 and all three
     * times set to now. Nothing is written to the provider here; buildChannelInsertOperation or
     * putChannelValues can store it.
     */
    public static MediaChannel createChannel(String channelid, String channelTitle) {
        final MediaChannel channelInfo = new MediaChannel();
        channelInfo.channel_id = channelid;
        channelInfo.name = channelTitle;
        channelInfo.has_cache = 1;
        channelInfo.channel_description = "";
        channelInfo.has_image = 0;
        channelInfo.purchase_id = "-1";
        channelInfo.updatetime = new Date(System.currentTimeMillis());
        channelInfo.downloads_count = "1024";
        channelInfo.article_count = 1024;
        channelInfo.create_time = new Date(System.currentTimeMillis());
        channelInfo.local_last_updatetime = new Date(System.currentTimeMillis());
        channelInfo.categoryId = "-100";
        channelInfo.type = 0;
        channelInfo.buy = 0;
        channelInfo.thumbnail_url = "http://www.media-site.example";

        return channelInfo;
    }


    /**
     * Returns an insert when the channel is not stored, null when nothing has changed, and
     * otherwise an update with every channel field. Every write also stamps last_insert_time with
     * the session start, which is what the "just opened" channel queries select on.
     */
    public static ContentProviderOperation buildChannelUpdateOperation(final ContentResolver resolver,
                                                                       MediaChannel channelInfo) {
        final ContentValues values = new ContentValues();
        // The session stamp is put first, so both the insert and the update paths carry it.
        values.put("last_insert_time", EudicApplication.sessionStartTime.getTime());
        Cursor cursor = resolver.query(ChannelContract.buildChannelUri(channelInfo.channel_id),
                MediaChannel.ChannelsQuery.PROJECTION,
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            long currentMark = cursor.getLong(2);
            long channelInfoMark = channelInfo.updatetime.getTime();
            int type = cursor.getInt(11);
            int buy = cursor.getInt(13);
            long last_insert_time = cursor.getLong(16);
            // Column 2 is updatetime, 11 is type, 13 is buy and 16 is last_insert_time. A row is
            // skipped only when it is unchanged and already stamped in this session, so the first
            // pass of each session still writes every existing channel once to move its stamp
            // forward.
            if (currentMark == channelInfoMark && channelInfo.buy == buy && channelInfo.type == type
                    && last_insert_time == EudicApplication.sessionStartTime.getTime()) {
                // Doesn't need to update on this record.
                cursor.close();
                cursor = null;
                return null;
            } else {
                MediaProviderHelper.putChannelValues(channelInfo, values);
                cursor.close();
                cursor = null;
            }
        } else {
            // An insert is built here for a channel with no stored row.
            MediaProviderHelper.putChannelValues(channelInfo, values);
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            final ContentProviderOperation op = ContentProviderOperation.newInsert(ChannelContract.CONTENT_URI)
                    .withValues(values).build();
            return op;
        }
        final ContentProviderOperation op = ContentProviderOperation
                .newUpdate(ChannelContract.buildChannelUri(channelInfo.channel_id)).withValues(values).build();
        return op;
    }

    /**
     * Returns an insert, an update or null for one category, deciding by comparing lastupdatetime
     * (column 2). When language is not "zh", the row is keyed by the raw id. When language is
     * "zh", the row is keyed by id + "_" + lang and stored with the localized id, filtered on
     * category_language.
     */
    public static ContentProviderOperation buildCategoryOperation(final ContentResolver resolver,
                                                                  ChannelCategory categoryInfo, String language) {
        final ContentValues values = new ContentValues();
        ContentProviderOperation op = null;
        // Only the language argument selects the branch; categoryInfo.lang does not.
        if (!"zh".equals(language)) {
            Cursor cursor = resolver.query(CategoryContract.buildCategoryUri(categoryInfo.id),
                    ChannelCategory.CategoryQuery.PROJECTION,
                    null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                long currentMark = cursor.getLong(2);
                long channelInfoMark = categoryInfo.lastupdatetime.getTime();
                if (currentMark != channelInfoMark) {
                    MediaProviderHelper.putCategoryValues(categoryInfo, values, false);
                    cursor.close();
                    cursor = null;

                    op = ContentProviderOperation.newUpdate(CategoryContract.buildCategoryUri(categoryInfo.id))
                            .withValues(values).build();
                } else {
                    cursor.close();
                    cursor = null;
                }
            } else {
                MediaProviderHelper.putCategoryValues(categoryInfo, values, false);
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                op = ContentProviderOperation.newInsert(CategoryContract.CONTENT_URI)
                        .withValues(values).build();
            }
        } else {
            // A missing lang defaults to "zh" before the key is built, and this change is also
            // written back to the passed object. For example, id "7" with a null lang is looked up
            // and stored as "7_zh".
            if (categoryInfo.lang == null) {
                categoryInfo.lang = "zh";
            }
            // The lookup must use the same localized key that putCategoryValues writes with
            // Localization set; otherwise an existing row is not found and an insert is built
            // instead.
            Cursor cursor = resolver.query(CategoryContract.buildCategoryUri(categoryInfo.id + "_" + categoryInfo.lang),
                    ChannelCategory.CategoryQuery.PROJECTION,
                    "category_language=?", new String[]{categoryInfo.lang}, null);

            if (cursor != null && cursor.moveToFirst()) {
                long currentMark = cursor.getLong(2);
                long channelInfoMark = categoryInfo.lastupdatetime.getTime();
                if (currentMark != channelInfoMark) {
                    MediaProviderHelper.putCategoryValues(categoryInfo, values, true);
                    cursor.close();
                    cursor = null;

                    op = ContentProviderOperation.newUpdate(CategoryContract.buildCategoryUri(categoryInfo.id + "_" + categoryInfo.lang))
                            .withValues(values).build();
                } else {
                    cursor.close();
                    cursor = null;
                }
            } else {
                MediaProviderHelper.putCategoryValues(categoryInfo, values, true);
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                op = ContentProviderOperation.newInsert(CategoryContract.CONTENT_URI)
                        .withValues(values).build();
            }
        }

        return op;
    }

    /**
     * Marks a channel for the home page, returning an insert for a new channel, null when the row
     * is already flagged in_home_page (column 3) and unchanged, and otherwise an update that
     * rewrites the channel fields together with in_home_page = 1.
     */
    public static ContentProviderOperation buildHomePageOperation(final ContentResolver resolver,
                                                                  MediaChannel channelInfo) {
        final ContentValues values = new ContentValues();
        ContentProviderOperation op;
        Cursor cursor = resolver.query(ChannelContract.buildChannelUri(channelInfo.channel_id),
                MediaChannel.ChannelsQuery.PROJECTION,
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            long currentMark = cursor.getLong(2);
            int inhomepage = cursor.getInt(3);
            long channelInfoMark = channelInfo.updatetime.getTime();
            if (inhomepage == 1 && currentMark == channelInfoMark && channelInfo.buy == cursor.getInt(13)
                    && channelInfo.type == cursor.getInt(11)) {
                // Doesn't need to update on this record.
                cursor.close();
                cursor = null;
                return null;
            } else {
                MediaProviderHelper.putChannelValues(channelInfo, values);
                values.put("in_home_page", 1);
                cursor.close();
                cursor = null;
            }
        } else {
            MediaProviderHelper.putChannelValues(channelInfo, values);
            values.put("in_home_page", 1);
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            op = ContentProviderOperation.newInsert(ChannelContract.CONTENT_URI)
                    .withValues(values).build();
            return op;
        }
        op = ContentProviderOperation.newUpdate(ChannelContract.buildChannelUri(channelInfo.channel_id))
                .withValues(values).build();
        return op;
    }


    /**
     * Builds the row write that subscribes a channel. Returns null when the stored row is already
     * subscribed and its updatetime, buy and type match. Otherwise it rewrites the channel fields
     * with subscribe = 1, inserting the row if it is missing.
     */
    public static ContentProviderOperation buildSubscribeOperation(final ContentResolver resolver,
                                                                   MediaChannel channelInfo) {
        final ContentValues values = new ContentValues();
        ContentProviderOperation op;
        Cursor cursor = resolver.query(ChannelContract.buildChannelUri(channelInfo.channel_id),
                MediaChannel.ChannelsQuery.PROJECTION,
                null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            long currentMark = cursor.getLong(2);
            long channelInfoMark = channelInfo.updatetime.getTime();
            int type = cursor.getInt(11);
            int buy = cursor.getInt(13);
            int subscribe = cursor.getInt(8);
            if (currentMark == channelInfoMark && channelInfo.buy == buy && channelInfo.type == type
                    && subscribe != 0) {
                // Doesn't need to update on this record.
                cursor.close();
                cursor = null;
                return null;
            } else {
                MediaProviderHelper.putChannelValues(channelInfo, values);
                values.put("subscribe", 1);
                // subscribe_time is set to now on every write from this method, including updates
                // caused only by changed channel fields. Articles created before the new time are
                // then no longer auto-queued by buildArticleOperationForChannel.
                values.put("subscribe_time", System.currentTimeMillis());
                cursor.close();
                cursor = null;
            }
        } else {
            MediaProviderHelper.putChannelValues(channelInfo, values);
            values.put("subscribe", 1);
            values.put("subscribe_time", System.currentTimeMillis());
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            op = ContentProviderOperation.newInsert(ChannelContract.CONTENT_URI)
                    .withValues(values).build();

            return op;
        }

        op = ContentProviderOperation.newUpdate(ChannelContract.buildChannelUri(channelInfo.channel_id))
                .withValues(values).build();

        return op;
    }

    /**
     * Inserts or updates one article during a channel refresh and stamps art_last_insert_time with
     * the session start. For subscribed channels, articles created after subscribe_time are queued
     * for download. Returns null when the stored row is unchanged and already stamped in this
     * session.
     */
    public static ContentProviderOperation buildArticleOperationForChannel(final ContentResolver resolver,
                                                                           MediaArticle articleInfo, MediaChannel channel) {
        final ContentValues values = new ContentValues();
        Cursor cursor = resolver.query(ArticleContract.buildArticleUri(articleInfo.uuid),
                MediaArticle.ArticlesQuery.PROJECTION, null, null, null);
        values.put("art_last_insert_time", EudicApplication.sessionStartTime.getTime());

        if (cursor != null && cursor.moveToFirst()) {
            long currentMark = cursor.getLong(12);
            long channelInfoMark = articleInfo.res_update_time.getTime();
            long articleInsertMark = EudicApplication.sessionStartTime.getTime();
            // Column 12 is res_update_time, 15 is buy, 16 is type and 23 holds the stored insert
            // stamp. As with channels, the first refresh in each session rewrites every existing
            // article once so that getNewChannelArticles(justOpened) can find it.
            if (currentMark == channelInfoMark && articleInfo.buy == cursor.getInt(15)
                    && articleInfo.article_type == cursor.getInt(16) && cursor.getLong(23) == articleInsertMark) {
                // Doesn't need to update on this record.
                cursor.close();
                cursor = null;
                return null;
            } else {
                MediaProviderHelper.putArticleValues(articleInfo, values);
                // For example, with subscribe_time 1000, an article created at 1100 gets
                // need_download = 1, while one created at 1000 or earlier keeps its stored flag,
                // because putArticleValues does not write need_download.
                if (channel.subscribe == 1) {
                    if (articleInfo.res_create_time.getTime() > channel.subscribe_time.getTime()) {
                        values.put("need_download", 1);
                    }
                }
                cursor.close();
                cursor = null;
            }
        } else {
            MediaProviderHelper.putArticleValues(articleInfo, values);
            if (channel.subscribe == 1) {
                if (articleInfo.res_create_time.getTime() > channel.subscribe_time.getTime()) {
                    values.put("need_download", 1);
                }
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            final ContentProviderOperation op = ContentProviderOperation.newInsert(ArticleContract.CONTENT_URI)
                    .withValues(values).build();
            return op;
        }

        final ContentProviderOperation op = ContentProviderOperation
                .newUpdate(ArticleContract.buildArticleUri(articleInfo.uuid)).withValues(values).build();
        return op;
    }

    /**
     * Flags an article for the home page. A new article is inserted with all fields and
     * in_home_page = 1. A stored row that is not yet flagged (column 2 is 0) is fully rewritten
     * with the flag. Null is returned when it is already flagged, even if its content changed.
     */
    public static ContentProviderOperation buildHomePageArticleOperation(final ContentResolver resolver,
                                                                         MediaArticle articleInfo) {
        String uuid;
        final ContentValues values = new ContentValues();
        Cursor cursor = resolver.query(ArticleContract.buildArticleUri(articleInfo.uuid),
                MediaArticle.ArticlesQuery.PROJECTION, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getInt(2) == 0) {
                MediaProviderHelper.putArticleValues(articleInfo, values);
                values.put("in_home_page", 1);
                uuid = cursor.getString(1);
                cursor.close();
                cursor = null;
            } else {
                cursor.close();
                cursor = null;
                return null;
            }
        } else {
            MediaProviderHelper.putArticleValues(articleInfo, values);
            values.put("in_home_page", 1);
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            final ContentProviderOperation op = ContentProviderOperation.newInsert(ArticleContract.CONTENT_URI)
                    .withValues(values).build();
            return op;
        }
        final ContentProviderOperation op = ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(uuid))
                .withValues(values).build();
        return op;
    }

    /**
     * Flags an article as featured, returning an insert with all fields for a new article and null
     * when is_in_feature (column 21) is already set.
     */
    public static ContentProviderOperation buildFeatureArticleOperation(final ContentResolver resolver,
                                                                        MediaArticle articleInfo) {
        String uuid;
        final ContentValues values = new ContentValues();
        Cursor cursor = resolver.query(ArticleContract.buildArticleUri(articleInfo.uuid),
                MediaArticle.ArticlesQuery.PROJECTION, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getInt(21) == 0) {
                // For a stored row, only the flag is written; the content fields are left as they
                // are, unlike buildHomePageArticleOperation, which rewrites them.
                values.put("is_in_feature", 1);
                uuid = cursor.getString(1);
                cursor.close();
                cursor = null;
            } else {
                cursor.close();
                cursor = null;
                return null;
            }
        } else {
            MediaProviderHelper.putArticleValues(articleInfo, values);
            values.put("is_in_feature", 1);
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            final ContentProviderOperation op = ContentProviderOperation.newInsert(ArticleContract.CONTENT_URI)
                    .withValues(values).build();
            return op;
        }
        final ContentProviderOperation op = ContentProviderOperation.newUpdate(ArticleContract.buildArticleUri(uuid))
                .withValues(values).build();
        return op;
    }

    /**
     * Builds an insert with the article's fields and downloaded and need_download set to 1, like
     * newArticleInsertOperation with needDownload. The operation is an insert whether or not the
     * lookup finds a row, so a clash with a stored uuid is left to the provider's insert handling.
     */
    public static ContentProviderOperation buildDownloadInsertOperation(final ContentResolver resolver,
                                                                        MediaArticle articleInfo) {
        final ContentValues values = new ContentValues();
        Cursor cursor = resolver.query(ArticleContract.buildArticleUri(articleInfo.uuid), MediaArticle.ArticlesQuery.PROJECTION, null, null, null);
        MediaProviderHelper.putArticleValues(articleInfo, values);
        values.put("downloaded", 1);
        values.put("need_download", 1);
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;
        final ContentProviderOperation op = ContentProviderOperation.newInsert(ArticleContract.CONTENT_URI)
                .withValues(values).build();
        return op;
    }

    /**
     * Builds a plain insert of the article's fields. The lookup result does not change the
     * operation, which is always an insert.
     */
    public static ContentProviderOperation buildInsertArticleOperation(ContentResolver resolver, MediaArticle articleInfo) {
        final ContentValues values = new ContentValues();
        Cursor cursor = resolver.query(ArticleContract.buildArticleUri(articleInfo.uuid), MediaArticle.ArticlesQuery.PROJECTION, null, null, null);
        MediaProviderHelper.putArticleValues(articleInfo, values);
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;
        final ContentProviderOperation op = ContentProviderOperation.newInsert(ArticleContract.CONTENT_URI)
                .withValues(values).build();
        return op;
    }

    /**
     * Builds an unconditional insert of every channel field. Unlike buildChannelUpdateOperation,
     * it does not check for an existing row and does not write last_insert_time.
     */
    public static ContentProviderOperation buildChannelInsertOperation(MediaChannel channel) {
        final ContentValues values = new ContentValues();
        MediaProviderHelper.putChannelValues(channel, values);
        final ContentProviderOperation op = ContentProviderOperation.newInsert(ChannelContract.CONTENT_URI)
                .withValues(values).build();
        return op;
    }

    /**
     * Delegates to buildChannelUpdateOperation, so it returns an insert, an update or null with
     * the same session-stamp rule.
     */
    public static ContentProviderOperation buildChannelOperation(final ContentResolver resolver, MediaChannel channel) {
        return MediaProviderHelper.buildChannelUpdateOperation(resolver, channel);
    }

    /**
     * Inserts one log row. If the insert fails, the exception is checked to see whether the log
     * table is missing.
     */
    private static void insertLog(ContentResolver resolver, String string) {
        try {
            ContentValues values = new ContentValues();
            values.put("log_body", string);
            resolver.insert(LogInfoContract.CONTENT_URI, values);
        } catch (Exception e) {
            try {
                // create the missing log table
                if (e.getMessage() != null && e.getMessage().startsWith("no such table: loginfo")) {
                    // onCreate is called on the database opened by a new helper built from
                    // JniApi.appcontext. The log line that failed is not retried, so only later
                    // inserts can land in the new table.
                    TingDatabaseHelper helper = new TingDatabaseHelper(JniApi.appcontext);
                    SQLiteDatabase database = helper.getReadableDatabase();
                    if (database != null) {
                        helper.onCreate(database);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
