package com.altatro.dict.util;

/**
 * Aborts the shared TranslationUtil request if there is one. Any exception is only logged.
 */
final class HttpConnectionStopper implements Runnable
{
	public final void run()
	{
		try
		{
			if (TranslationUtil.httpRequest != null)
			{
				TranslationUtil.httpRequest.abort();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
