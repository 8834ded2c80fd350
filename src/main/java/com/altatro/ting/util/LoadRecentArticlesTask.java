/*
 * Builds the list of articles whose art_isread column is 1, grouped by channel. It queries those
 * rows, pairs each article with its channel name, sorts the pairs, finds each channel's newest
 * cache_time, orders the channels by it through CategoryTimeComparator, and then appends each
 * channel's articles in turn. MediaTaskManager.loadRecentArticles starts it; onStart runs in the
 * constructor and onResult receives the list, or null, in onPostExecute.
 */
package com.altatro.ting.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.CategoryModel;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaArticleDataModel;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.util.widget.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class LoadRecentArticlesTask extends AsyncTask {
    private TaskCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadRecentArticles();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        callback.onResult((ArrayList<MediaArticleDataModel>) result);
    }

    final MediaTaskManager manager;

    LoadRecentArticlesTask(MediaTaskManager mediaTaskManager, TaskCallback callback) {
        manager = mediaTaskManager;
        this.callback = callback;
        this.callback.onStart();
    }

    private ArrayList<MediaArticleDataModel> loadRecentArticles() {
        ArrayList<MediaArticleDataModel> result = null;
        try {
            ContentResolver resolver = manager.context.getContentResolver();
            ArrayList<MediaArticle> articles = new ArrayList<MediaArticle>();
            // Rows arrive with the latest last_play_time first and ties broken by higher _id; the
            // sorts below replace this order.
            Cursor cursor = resolver.query(ArticleContract.CONTENT_URI, MediaArticle.ArticlesQuery.PROJECTION,
                    "art_isread=? ",
                    new String[] {
                        "1"
                    }, "last_play_time DESC, _id DESC");
            // An empty result leaves articles empty, and the task then delivers an empty list
            // rather than null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MediaArticle item = MediaProviderHelper.cursorToArticle(cursor);
                    articles.add(item);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();

            result = new ArrayList<MediaArticleDataModel>();
            for (MediaArticle a : articles) {
                MediaArticleDataModel item = new MediaArticleDataModel();
                // One channel lookup is made for each article.
                MediaChannel channel = MediaProviderHelper.getChannel(manager.context.getContentResolver(),
                        a.channel_id);
                // An article whose channel row is missing is listed without a channel name.
                item.channelName = (channel != null) ? channel.name : "";
                item.article = a;
                result.add(item);
            }

            // Errors in the sorting and grouping below are caught separately, so the ungrouped
            // list is still delivered if they fail.
            try {

                // sort by cache_time
                Collections.sort(result, new ArticleTimeComparator(LoadRecentArticlesTask.this));

                // Re-sorts by the models' own natural order; because Collections.sort is stable,
                // the cache-time order from the previous sort survives only among models that this
                // order treats as equal.
                Collections.sort(result);

                // get latest time of categories
                HashMap<String, Date> cateTimeMap = new HashMap<String, Date>();
                // Keeps the largest cache_time per channel name: articles of channel A at times
                // 100 and 300 leave A mapped to 300. Articles without a channel row all share the
                // blank name and form one group.
                for (MediaArticleDataModel a : result) {
                    if (cateTimeMap.get(a.channelName) == null) {
                        cateTimeMap.put(a.channelName, a.article.cache_time);
                    } else {
                        Date date = cateTimeMap.get(a.channelName);
                        if (date.getTime() < a.article.cache_time.getTime()) {
                            cateTimeMap.put(a.channelName, a.article.cache_time);
                        }
                    }
                }

                ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
                Set<Map.Entry<String, Date>> entrys = cateTimeMap.entrySet();
                // HashMap iteration order is unspecified, so only the sort below fixes the channel
                // order.
                for (Map.Entry<String, Date> e : entrys) {
                    String key = e.getKey();
                    Date value = e.getValue();
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.channelName = String.valueOf(key);
                    categoryModel.lastTime = value;
                    categories.add(categoryModel);
                }

                // sort by cache date
                Collections.sort(categories, new CategoryTimeComparator(LoadRecentArticlesTask.this));

                // Each channel, newest first, contributes all of its articles in the order left by
                // the sorts above: with A at 300 and B at 200, every A article precedes every B
                // article.
                ArrayList<MediaArticleDataModel> newAritcles = new ArrayList<MediaArticleDataModel>();
                for (CategoryModel c : categories) {
                    for (MediaArticleDataModel article : result) {
                        if (c.channelName.equals(article.channelName)) {
                            newAritcles.add(article);
                        }
                    }
                }

                result = newAritcles;
            } catch (Exception e) {
                // On a grouping failure result still holds the sorted, ungrouped list, since it is
                // only reassigned after the loops complete.
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failure while querying or looking up channels drops any partial list and delivers
            // null.
            result = null;
        }
        return result;
    }

    private void notifyResult(ArrayList<MediaArticleDataModel> result) {
        super.onPostExecute(result);
        callback.onResult(result);
    }
}
