/*
 * Defines three constants, SHOW_ALL, SHOW_TAP and HIDE, with ordinals 0 to 2.
 */
package com.altatro.ting.data;

public enum ShowMode {
    SHOW_ALL, SHOW_TAP, HIDE
}
