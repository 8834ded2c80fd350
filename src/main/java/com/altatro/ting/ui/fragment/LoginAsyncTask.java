/*
 * Runs a third-party login off the UI thread. The first parameter picks the provider ("weibo" or
 * "qq") and the second carries the code, which goes to the fragment's login helper. The boolean
 * result is handed to finishLogin on the UI thread.
 */
package com.altatro.ting.ui.fragment;

import android.os.AsyncTask;

final class LoginAsyncTask extends AsyncTask {

    final LoginWebFragment fragment;

    private LoginAsyncTask(LoginWebFragment loginwebfragment) {
        fragment = loginwebfragment;
    }

    /**
     * The byte parameter only selects this constructor; its value is ignored.
     */
    LoginAsyncTask(LoginWebFragment loginwebfragment, byte byte0) {
        this(loginwebfragment);
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return authenticate((String[])(String[])aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        fragment.finishLogin(boolean1.booleanValue());
    }

    /**
     * Returns false for any other provider name, and also when initialising the helper or logging
     * in throws. Missing or null entries in as throw inside the try block, so they also give
     * false.
     */
    private Boolean authenticate(String as[]) {
        try {
            fragment.initLoginHelper();
            String s = as[0];
            if (s.equals("weibo"))
                return Boolean.valueOf(fragment.loginHelper.loginWithWeibo(as[1]));
            if (s.equals("qq"))
                return Boolean.valueOf(fragment.loginHelper.loginWithQq(as[1]));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(false);
    }

    private void onLoginResult(Boolean boolean1) {
        fragment.finishLogin(boolean1.booleanValue());
    }
}
