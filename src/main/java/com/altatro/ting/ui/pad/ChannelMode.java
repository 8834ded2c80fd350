/*
 * Two page modes; ChannelCategoryAdapter chooses category icons by the active one.
 */
package com.altatro.ting.ui.pad;

public enum ChannelMode {
    Category, MyTing
}
