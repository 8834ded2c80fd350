/*
 * Callback a fragment's owner implements to learn that the default category changed.
 */
package com.altatro.ting.ui;

public interface DefaultChangeListener {
    public void onDefaultChanged();
}
