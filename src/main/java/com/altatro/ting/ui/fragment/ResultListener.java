/*
 * Callback interface that delivers one String result to its implementer.
 */
package com.altatro.ting.ui.fragment;

public interface ResultListener {
    void onResult(String str);
}
