/*
 * Fetches spoken audio for a text on a background thread and plays it. requestSpeech first aborts
 * any earlier request stored in the shared SpeechUtil.httppost. It then posts the Base64-encoded
 * text to an endpoint chosen by what NetworkTextUtil.isChineseText reports for the first
 * character. On a 200 reply with content it marks reading started and hands the MP3 bytes to
 * SpeechPlayer, with a callback that marks reading finished. onPostExecute then dismisses
 * SpeechUtil's progress dialog on the UI thread and shows a failure toast when the result is
 * false.
 */
package com.altatro.dict.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altatro.dict.PlaybackListener;
import com.altatro.dict.SpeechPlayer;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.util.Base64Encoder;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

final class SpeechRequestTask extends AsyncTask
{
	final SpeechUtil speechUtil;

	private SpeechRequestTask(SpeechUtil speechUtil2)
	{
		speechUtil = speechUtil2;
	}

	SpeechRequestTask(SpeechUtil speechUtil2, byte b)
	{
		this(speechUtil2);
	}

	protected final Object doInBackground(Object[] params)
	{
		// The cast needs the caller to pass a String array whose first element is the text to
		// speak.
		return requestSpeech((String[]) params);
	}

	protected final void onPostExecute(Object result)
	{
		// requestSpeech returns a Boolean on every path, so the unboxing below never meets null.
		Boolean success = (Boolean) result;
		super.onPostExecute(success);
		if (speechUtil.mProgressDialog != null)
		{
			speechUtil.mProgressDialog.dismiss();
		}
		if (!success.booleanValue())
		{
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(speechUtil.context, ResourceIds.speechFailedMessage, 0).show();
		}
	}

	/**
	 * Repeats the dialog dismissal and failure toast of onPostExecute for a result that is already
	 * a Boolean.
	 */
	private void onRequestFinished(Boolean success)
	{
		super.onPostExecute(success);
		if (speechUtil.mProgressDialog != null)
		{
			speechUtil.mProgressDialog.dismiss();
		}
		if (!success.booleanValue())
		{
			Toast.makeText(speechUtil.context, ResourceIds.speechFailedMessage, 0).show();
		}
	}

	private Boolean requestSpeech(String[] texts)
	{
		try
		{
			String text = texts[0];
			// Every task shares the one httppost field on SpeechUtil, so aborting it stops an
			// earlier request that may still be running.
			if (speechUtil.httppost != null)
			{
				speechUtil.httppost.abort();
			}
			BasicHttpParams httpParams = new BasicHttpParams();
			// The 3-second connect and 5-second read timeouts throw into the catch below, which
			// returns false.
			HttpConnectionParams.setConnectionTimeout(httpParams,
					3000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			DefaultHttpClient httpClient = new DefaultHttpClient(
					httpParams);
			// Only the first character decides the endpoint; an empty text throws in substring,
			// and the task reports failure.
			if (NetworkTextUtil.isChineseText(text.substring(0, 1)))
				speechUtil.httppost = new HttpPost(
						"http://api.speech.example/api/v2/appsupport/speak?langId=cn");
			else
			{
				speechUtil.httppost = new HttpPost(
						speechUtil.context.getString(ResourceIds.speechServiceUrl));
			}
			speechUtil.httppost.addHeader("User-Agent",
					FrdicApiClient.userAgent);
			speechUtil.httppost.addHeader("EudicUserAgent",
					FrdicApiClient.userAgent);

			ArrayList pairs = new ArrayList(2);
			// The text is turned into bytes with the platform default charset before Base64
			// encoding, and the form entity then encodes the Base64 string as UTF-8.
			String sData = Base64Encoder.encode(text.getBytes());
			pairs.add(new BasicNameValuePair("txt", sData));
			speechUtil.httppost
					.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			HttpResponse response = httpClient
					.execute(speechUtil.httppost);
			if (response.getStatusLine().getStatusCode() == 200)
			{
				// The whole reply is read into memory before playback starts.
				byte[] audio = EntityUtils.toByteArray(response
						.getEntity());
				if (audio != null)
				{
					// Reading is marked started before playback, and SpeechRequestCallback marks
					// it finished when playback ends.
					speechUtil.setStartReading();
					Context context = speechUtil.context;
					PlaybackListener callback = new SpeechRequestCallback(
							this);
					SpeechPlayer.playMp3Bytes(audio,
							callback);
					return true;
				}
			} else
			{
				// A non-200 reply has its body consumed and the client's connection manager shut
				// down before the throw, which the catch below turns into false.
				if (response.getEntity() != null)
				{
					response.getEntity().consumeContent();
				}
				httpClient.getConnectionManager().shutdown();
				throw new Exception("Server Error");
			}
		} catch (Exception e)
		{
			// Any failure resets the reading state and reports false, which onPostExecute shows as
			// a toast. This includes a request aborted by a newer task.
			speechUtil.setReadingFinish();
			return false;
		}
		// A 200 reply whose body gives no bytes also ends here and returns true without playing
		// anything.
		return true;
	}

	/**
	 * Runs the same request and playback steps as requestSpeech, but failures propagate as
	 * exceptions instead of becoming false. A 200 reply without bytes returns normally.
	 */
	private void speakText(String sText) throws Exception
	{
		if (speechUtil.httppost != null)
		{
			speechUtil.httppost.abort();
		}
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		HttpClient httpClient = new DefaultHttpClient(httpParams);

		if (NetworkTextUtil.isChineseText(sText.substring(0, 1)))
			speechUtil.httppost = new HttpPost(
					"http://api.speech.example/api/v2/appsupport/speak?langId=cn");
		else
		{
			speechUtil.httppost = new HttpPost(speechUtil.context.getString(ResourceIds.speechServiceUrl));
		}
		speechUtil.httppost.addHeader("User-Agent", FrdicApiClient.userAgent);
		speechUtil.httppost.addHeader("EudicUserAgent",
				FrdicApiClient.userAgent);
		ArrayList pairs = new ArrayList(2);
		String sData = Base64Encoder.encode(sText.getBytes());
		pairs.add(new BasicNameValuePair("txt",sData));
		HttpResponse httpResponse;
		byte[] audio;
		speechUtil.httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
		httpResponse = httpClient.execute(speechUtil.httppost);
		if (httpResponse.getStatusLine().getStatusCode() == 200)
		{
			audio = EntityUtils.toByteArray(httpResponse.getEntity());
			if (audio != null)
			{
				speechUtil.setStartReading();
				Context context = speechUtil.context;
				PlaybackListener callback = new SpeechRequestCallback(
						this);
				SpeechPlayer.playMp3Bytes(audio,
						callback);
				return;
			}
		}
		else
		{
			throw new Exception("Server Error");
		}
	}
}
