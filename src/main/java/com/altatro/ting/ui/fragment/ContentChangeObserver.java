/*
 * Observer that reloads the category fragment's list through loadCategories on every content
 * change; the Handler passed to ContentObserver decides which thread onChange runs on.
 */
package com.altatro.ting.ui.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
    final CategoryListFragment fragment;

    ContentChangeObserver(CategoryListFragment categoryListFragment, Handler handler) {
        super(handler);
        this.fragment = categoryListFragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.fragment.loadCategories();
    }
}
