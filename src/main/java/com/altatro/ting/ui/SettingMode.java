/*
 * Names the five setting modes that callers switch between by constant.
 */
package com.altatro.ting.ui;

public enum SettingMode {
    WORDLEVELMODE,
    STUDYREPEAT,
    SLEEPMODE,
    THEMEMODE,
    ARTICLELRC;
}
