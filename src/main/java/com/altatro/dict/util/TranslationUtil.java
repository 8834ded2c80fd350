package com.altatro.dict.util;

import com.altatro.ting.util.GoogleTranslator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * Online translation of a word or text through the translation web service (the request and answer
 * forms are GoogleTranslator's). Subclasses take the finished TranslationData in finishTranslate.
 */
public abstract class TranslationUtil {
	/** The request under way, so HttpConnectionStopper can abort it. */
	static HttpUriRequest httpRequest;

	public abstract void finishTranslate(TranslationData data);

	/** Translates off the UI thread; finishTranslate gets the result on the UI thread. */
	public final void startTranslate(TranslationData data) {
		new TranslateTask(this, (byte) 0).execute(data);
	}

	public void stopAllHttpConnect() {
		new Thread(new HttpConnectionStopper(httpRequest)).start();
	}

	/**
	 * Fills data.text with the translation of data.query into data.target; when there is none, text is
	 * data.source, the caller's fallback.
	 */
	public static TranslationData getTranslation(TranslationData data) {
		String text = null;
		try {
			HttpGet get = new HttpGet(GoogleTranslator.buildRequestUrl(data.query, "auto", data.target));
			httpRequest = get;
			HttpResponse response = SslHttpClients.createHttpClient().execute(get);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() == 200) {
				text = GoogleTranslator.parseTranslation(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpRequest = null;
		}
		data.text = text != null && text.length() > 0 ? text : data.source;
		return data;
	}
}
