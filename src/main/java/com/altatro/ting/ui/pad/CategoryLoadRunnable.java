/*
 * Loads the fragment's selectedChannelId as read when it runs, not when it was posted, so a later
 * tap's selection wins.
 */
package com.altatro.ting.ui.pad;

 final class CategoryLoadRunnable implements Runnable {
    final CategoryItemClickListener parent;

    CategoryLoadRunnable(CategoryItemClickListener selfrefcategoryitemclicklistener) {
        parent = selfrefcategoryitemclicklistener;
    }

    public final void run() {
        parent.fragment.loadChannel(parent.fragment.selectedChannelId, false);
    }
}
