package com.altatro.ting.ui.view;

/**
 * Told when the reader's first-run helper pages have been paged through.
 */
public interface LastPageListener {
    void onLastPageReached();
}
