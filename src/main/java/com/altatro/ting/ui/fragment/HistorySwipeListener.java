/*
 * Handles swipe-list events for the history list. Only onDismiss changes state: it removes the
 * dismissed rows from the fragment's articles and refreshes the adapter. The other callbacks leave
 * the list untouched.
 */
package com.altatro.ting.ui.fragment;

import com.altatro.ting.util.widget.fortysevendeg.swipelistview.SwipeListener;

// Referenced classes of package com.altatro.ting.ui.fragment:
//            ReaderHistoryFragment

final class HistorySwipeListener extends SwipeListener {

    final ReaderHistoryFragment fragment;

    HistorySwipeListener(ReaderHistoryFragment readerhistoryfragment) {
        fragment = readerhistoryfragment;
    }

    @Override
    public final void onOpened(int i) {
        String.format("onStartOpen %d ", new Object[] {
            Integer.valueOf(i)
        });
    }

    @Override
    public final void onClosed(int i) {
        String.format("onStartOpen %d ", new Object[] {
            Integer.valueOf(i)
        });
    }

    @Override
    public final void onChoiceStarted() {
    }

    @Override
    public final void onChoiceEnded() {
    }

    @Override
    public final void onStartOpen(int i, int j) {
        String.format("onStartOpen %d - action %d", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        });
    }

    @Override
    public final void onStartClose(int i) {
        String.format("onStartClose %d", new Object[] {
            Integer.valueOf(i)
        });
    }

    @Override
    public final void onClickFrontView(int i) {
        String.format("onClickFrontView %d", new Object[] {
            Integer.valueOf(i)
        });
    }

    @Override
    public final void onClickBackView(int i) {
        String.format("onClickBackView %d", new Object[] {
            Integer.valueOf(i)
        });
    }

    @Override
    public final void onDismiss(int ai[]) {
        // Each remove(int) shifts later items down by one, so the positions are applied to the
        // list as it shrinks. For example, [1, 3] on A,B,C,D,E removes B and then E.
        int i = ai.length;
        for (int j = 0; j < i; j++) {
            int k = ai[j];
            fragment.articles.remove(k);
        }
        // The adapter from HistoryLoadListener was built over this same list object, so notifying
        // it redraws the rows without a new adapter.
        fragment.adapter.notifyDataSetChanged();
    }
}
