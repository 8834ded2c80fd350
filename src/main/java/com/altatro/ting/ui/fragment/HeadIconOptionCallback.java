/*
 * Receives the option index picked in the head icon dialog, 0 or 1.
 */
package com.altatro.ting.ui.fragment;

public interface HeadIconOptionCallback {
    void onOptionSelected(int option);
}
