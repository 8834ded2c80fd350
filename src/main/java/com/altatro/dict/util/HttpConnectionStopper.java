package com.altatro.dict.util;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Aborts the TranslationUtil request that was under way when it was made, if there was one; a
 * request begun after that is left alone. Any exception is only logged.
 */
final class HttpConnectionStopper implements Runnable
{
	private final HttpUriRequest request;

	HttpConnectionStopper(HttpUriRequest request)
	{
		this.request = request;
	}

	public final void run()
	{
		try
		{
			if (request != null)
			{
				request.abort();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
