/*
 * Signs in off the UI thread with the email and password from the fragment's inputs, then passes
 * authorize's integer result to onLoginResult with false. RegisterTask passes true instead.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

final class LoginTask extends AsyncTask<Integer, Void, Integer>
{
    final LoginFragment fragment;

    LoginTask(final LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Integer doInBackground(final Integer... params)
    {
        return login();
    }

    @Override
    protected final void onPostExecute(final Integer success)
    {
        handleResult(success);
    }

    private Integer login()
    {
        final String email = fragment.accountInput.getText().toString();
        final String password = fragment.passwordInput.getText().toString();

        // The email is saved under key_lastLoginInputName before authorizing, so it is kept even
        // if login fails.
        fragment.preferences.edit()
                .putString("key_lastLoginInputName", email).commit();

        return fragment.accountStore.authorize(email, password);
    }

    private void handleResult(final Integer success)
    {
        fragment.onLoginResult(false, success);
    }
}
