/*
 * In mode 0, a broadcast closes the login screen, hiding the soft keyboard before finishing the
 * activity. Other modes ignore it.
 */
package com.altatro.ting.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginFinishReceiver extends BroadcastReceiver
{
    final LoginFragment fragment;

    LoginFinishReceiver(final LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        if (fragment.mode == 0)
        {
            fragment.hideKeyboard();
            fragment.activity.finish();
        }
    }
}
