package com.altatro.ting.util.widget.fortysevendeg.swipelistview;

/**
 * Told by a SwipeListView what its rows do; every method does nothing unless overridden.
 */
public abstract class SwipeListener {
    public void onOpened(int position) {
    }

    public void onClosed(int position) {
    }

    public void onChoiceStarted() {
    }

    public void onChoiceEnded() {
    }

    public void onStartOpen(int position, int action) {
    }

    public void onStartClose(int position) {
    }

    public void onClickFrontView(int position) {
    }

    public void onClickBackView(int position) {
    }

    public void onDismiss(int[] reverseSortedPositions) {
    }
}
