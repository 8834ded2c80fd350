/*
 * Callback for the back dialog, with one method for each outcome: cancel or confirm.
 */
package com.altatro.ting.ui.fragment;

public interface BackDialogCallback {

    public abstract void onCancel();

    public abstract void onConfirm();
}
