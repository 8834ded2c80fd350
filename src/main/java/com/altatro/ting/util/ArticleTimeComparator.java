/*
 * Orders read-article models so the one with the latest cache time comes first;
 * LoadRecentArticlesTask passes an instance to Collections.sort before it groups articles by
 * channel.
 */
package com.altatro.ting.util;

import com.altatro.ting.io.model.MediaArticleDataModel;

import java.util.Comparator;

final class ArticleTimeComparator implements Comparator<MediaArticleDataModel> {
    final LoadRecentArticlesTask task;

    ArticleTimeComparator(LoadRecentArticlesTask task) {
        super();
        this.task = task;
    }

    @Override
    public final int compare(MediaArticleDataModel obj1, MediaArticleDataModel obj2) {
        // The arguments are swapped to sort descending, so an article cached at time 300 is placed
        // before one at 100; a null cache_time on either side throws.
        return obj2.article.cache_time.compareTo(obj1.article.cache_time);
    }

    private static int compareCacheTime(MediaArticleDataModel mediaArticleDataModel,
            MediaArticleDataModel mediaArticleDataModel1) {
        return mediaArticleDataModel1.article.cache_time.compareTo(mediaArticleDataModel.article.cache_time);
    }
}
