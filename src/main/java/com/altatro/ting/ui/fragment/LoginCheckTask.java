/*
 * Checks VIP status through the fragment's account store off the UI thread and reports the outcome
 * to the static LoginFragment.loginListener. An exception from isVip counts as false. The result
 * step dismisses the progress dialog, finishes the host activity if it is still running, and then
 * calls onLoginSuccess or onLoginFailure.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

final class LoginCheckTask extends AsyncTask<Integer, Void, Boolean>
{
    final LoginFragment fragment;

    LoginCheckTask(final LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Boolean doInBackground(final Integer... params)
    {
        return checkLogin();
    }

    @Override
    protected final void onPostExecute(final Boolean success)
    {
        handleResult(success);
    }

    private Boolean checkLogin()
    {
        Boolean success;
        try
        {
            success = fragment.accountStore.isVip();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private void handleResult(final Boolean success)
    {
        try
        {
            if (fragment.progressDialog != null)
                fragment.progressDialog.dismiss();
            if (fragment.getSherlockActivity() != null
                    && !fragment.getSherlockActivity().isFinishing())
            {
                // The activity is finished before the listener hears the result. The listener is
                // called only if the activity was still alive.
                fragment.getSherlockActivity().finish();

                if (LoginFragment.loginListener != null)
                    if (success)
                        LoginFragment.loginListener.onLoginSuccess();
                    else
                        LoginFragment.loginListener.onLoginFailure();
            }
        }
        catch (final Exception ex)
        {
        }
    }
}
