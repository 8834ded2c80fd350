package com.altatro.ting.ui.fragment;

/**
 * Holds the side menu of the category list; the fragment declares one and reads nothing from it.
 */
final class SidebarHolder {
}
