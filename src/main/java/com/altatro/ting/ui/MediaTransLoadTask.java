/*
 * Fetches sentence translations for an article id in the background and hands them to
 * ReaderActivity on the UI thread. The task stores the result in activity.lrcInfo and calls
 * loadLrcTranslations only when the result is non-null. Any exception yields null, so a failed
 * fetch leaves the current lrcInfo unchanged. applyMediaTrans performs the same steps as
 * onPostExecute.
 */
package com.altatro.ting.ui;

import android.os.AsyncTask;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaTrans;

final class MediaTransLoadTask extends AsyncTask<String, Integer, MediaTrans>
{

    private MediaTransLoadTask(ReaderActivity readeractivity)
    {
        activity = readeractivity;
    }

    @Override
    protected final MediaTrans doInBackground(String params[])
    {
        // params[0] must be the article id.
        return fetchMediaTrans(params);
    }

    @Override
    protected final void onPostExecute(MediaTrans mediatrans)
    {
        super.onPostExecute(mediatrans);
        if(mediatrans != null)
        {
            activity.lrcInfo = mediatrans;
            activity.loadLrcTranslations();
        }
    }

    MediaTransLoadTask(ReaderActivity readeractivity, byte byte0)
    {
        this(readeractivity);
    }

    private MediaTrans fetchMediaTrans(String params[])
    {
        MediaTrans mediatrans;
        try
        {
            // The API call stores data in the provider; the returned value is read from there by
            // the passed id.
            FrdicApiClient.getInstance().fetchMediaSentence(params[0]);
            mediatrans = MediaProviderHelper.getTranslation(activity.getContentResolver(), params[0]);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
        return mediatrans;
    }

    /**
     * Performs the same steps as onPostExecute: only a non-null translation replaces lrcInfo.
     */
    private void applyMediaTrans(MediaTrans mediatrans)
    {
        super.onPostExecute(mediatrans);
        if(mediatrans != null)
        {
            activity.lrcInfo = mediatrans;
            activity.loadLrcTranslations();
        }
    }

    final ReaderActivity activity;
}
