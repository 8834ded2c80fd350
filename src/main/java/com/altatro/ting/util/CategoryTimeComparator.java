/*
 * Orders channel summaries so the one whose lastTime is most recent comes first;
 * LoadRecentArticlesTask uses it to decide which channel's articles are listed first.
 */
package com.altatro.ting.util;

import com.altatro.ting.io.model.CategoryModel;

import java.util.Comparator;

final class CategoryTimeComparator implements Comparator<CategoryModel> {

    final LoadRecentArticlesTask task;

    CategoryTimeComparator(LoadRecentArticlesTask task) {
        super();
        this.task = task;
    }

    @Override
    public final int compare(CategoryModel obj1, CategoryModel obj2) {
        // Reversed arguments give descending order: a channel last cached at time 200 is placed
        // before one at 100.
        return obj2.lastTime.compareTo(obj1.lastTime);
    }

    private static int compareLastTime(CategoryModel categoryModel, CategoryModel categoryModel1) {
        return categoryModel1.lastTime.compareTo(categoryModel.lastTime);
    }
}
