/*
 * Runnable that calls fragment.reloadList() when run, so the reload can be posted or scheduled.
 */
package com.altatro.ting.ui.fragment;

final class StudyListRefreshRunnable implements Runnable {
    final StudyListFragment fragment;

    StudyListRefreshRunnable(StudyListFragment instance) {
        fragment = instance;
    }

    @Override
    public final void run() {
        fragment.reloadList();
    }
}
