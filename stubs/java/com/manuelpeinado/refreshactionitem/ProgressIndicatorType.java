package com.manuelpeinado.refreshactionitem;

/**
 * Stands in for RefreshActionItem's ProgressIndicatorType (library not served); only the value the app uses.
 */
public enum ProgressIndicatorType {
    INDETERMINATE
}
