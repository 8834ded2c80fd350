/*
 * Registers an account off the UI thread from the fragment's email and password inputs, then
 * passes register's integer result to onLoginResult with true.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

final class RegisterTask extends AsyncTask<Integer, Void, Integer>
{
    final LoginFragment fragment;

    RegisterTask(final LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Integer doInBackground(final Integer... params)
    {
        return register();
    }

    @Override
    protected final void onPostExecute(final Integer success)
    {
        handleResult(success);
    }

    private Integer register()
    {
        final String email = fragment.accountInput.getText().toString();
        final String password = fragment.passwordInput.getText().toString();

        // Uses the same preference key as LoginTask and saves before the request, so the email is
        // kept even if registration fails.
        fragment.preferences.edit()
                .putString("key_lastLoginInputName", email).commit();

        return fragment.accountStore.register(email, password);
    }

    private void handleResult(final Integer success)
    {
        fragment.onLoginResult(true, success);
    }
}
