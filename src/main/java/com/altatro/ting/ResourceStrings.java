/*
 * Holds the ids of the clipboard, login, look-up and purchase message strings, each equal to the
 * R.string field with the same name.
 */
package com.altatro.ting;

/** Resource names the code reads, as aapt assigns them. */
public final class ResourceStrings {
    public static final int copiedToClipboard = R.string.copiedToClipboard;
    public static final int loginFailed = R.string.loginFailed;
    public static final int lookupTitle = R.string.lookupTitle;
    public static final int purchaseCancelled = R.string.purchaseCancelled;
    public static final int purchaseFailed = R.string.purchaseFailed;
    public static final int purchaseRetrying = R.string.purchaseRetrying;
    public static final int purchaseSuccess = R.string.purchaseSuccess;
}
