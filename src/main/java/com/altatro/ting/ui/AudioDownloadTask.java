/*
 * Downloads an article's MP3 in the background when it is not yet stored. It then flags the
 * provider rows, sends a local broadcast and calls ReaderActivity.onAudioDownloaded.
 * doInBackground returns null on success or when the file already exists, and the exception text
 * on failure. onPostExecute ignores that string: it dismisses the dialog and checks the file
 * again, resetting the play button and showing load_failed if the MP3 for the current article is
 * still missing.
 */
package com.altatro.ting.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.altatro.ting.R;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.util.ArticleFileUtil;

final class AudioDownloadTask extends AsyncTask<String, Integer, String>
{

    private AudioDownloadTask(ReaderActivity readeractivity)
    {
        // articleId records which article the activity showed when the download started, set in
        // downloadArticleAudio.
        articleId = null;
        activity = readeractivity;
    }

    @Override
    protected final String doInBackground(String params[])
    {
        return downloadArticleAudio(params);
    }

    @Override
    protected final void onPostExecute(String result)
    {
        super.onPostExecute(result);
        try
        {
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Failure is judged by the file for activity.article.uuid, the article shown now, which
        // may differ from the id that was downloaded.
        if(!ArticleFileUtil.hasMp3(activity.article.uuid))
        {
            activity.playButton.setImageResource(R.drawable.ic_player_play);
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.load_failed), 0).show();
        }
    }

    AudioDownloadTask(ReaderActivity readeractivity, byte byte0)
    {
        this(readeractivity);
    }

    private String downloadArticleAudio(String params[])
    {
        String id = params[0];
        articleId = activity.articleId;
        // When the MP3 already exists, the download and flags are skipped and only
        // onAudioDownloaded runs.
        if(!ArticleFileUtil.hasMp3(id))
        {
            try
            {
                FrdicApiClient.getInstance().downloadMp3(id);
                // The broadcast carries the channel id and is sent before the provider flags below
                // are written.
                Intent intent = new Intent("com.altatro.article_audio_download_finish");
                intent.putExtra("channelId", activity.article.channel_id);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                MediaProviderHelper.markArticleDownloaded(activity.getContentResolver(), id);
                MediaProviderHelper.markAudioDownloaded(activity.getContentResolver(), id);
                MediaChannel channel = MediaProviderHelper.getChannel(activity.getContentResolver(), activity.article.channel_id);
                // The channel row may be missing, so it is null-checked before has_cache is read.
                if(channel != null && channel.has_cache == 0)
                    MediaProviderHelper.markChannelHasCache(activity.getContentResolver(), activity.article.channel_id);
            }
            catch(Exception exception)
            {
                // A failed download returns early, so onAudioDownloaded is not called.
                return exception.toString();
            }
        }
        ReaderActivity.onAudioDownloaded(activity);
        return null;
    }

    /**
     * Performs the same steps as onPostExecute.
     */
    private void showDownloadResult(String result)
    {
        super.onPostExecute(result);
        try
        {
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(!ArticleFileUtil.hasMp3(activity.article.uuid))
        {
            activity.playButton.setImageResource(R.drawable.ic_player_play);
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.load_failed), 0).show();
        }
    }

    public String articleId;
    final ReaderActivity activity;
}
