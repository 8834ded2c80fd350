/*
 * Callback used by LoginCheckTask to report the VIP check outcome.
 */
package com.altatro.ting.ui.fragment;

public interface LoginListener
{
    public void onLoginSuccess();

    public void onLoginFailure();
}
