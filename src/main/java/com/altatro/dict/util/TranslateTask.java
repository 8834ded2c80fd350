/*
 * Runs TranslationUtil.getTranslation off the UI thread for the first TranslationData passed to
 * execute. The returned data then goes to util.finishTranslate on the UI thread.
 */
package com.altatro.dict.util;

import android.os.AsyncTask;

final class TranslateTask extends AsyncTask
{
	final TranslationUtil util;

	private TranslateTask(TranslationUtil util2)
	{
		util = util2;
	}

	TranslateTask(TranslationUtil util2, byte b)
	{
		this(util2);
	}

	protected final Object doInBackground(Object[] params)
	{
		return TranslationUtil.getTranslation(((TranslationData[])params)[0]);
	}

	protected final void onPostExecute(Object param)
	{
		TranslationData result = (TranslationData)param;
		try {
			util.finishTranslate(result);
		}
		finally {

		// Placed in finally so the base hook runs even if finishTranslate throws.
		super.onPostExecute(result);
		}
	}

	private void applyResult(TranslationData result)
	{
		try {
			util.finishTranslate(result);
		}
		finally {
			super.onPostExecute(result);
		}
	}

	private static TranslationData fetchTranslation(TranslationData... datas)
	{
		return TranslationUtil.getTranslation(datas[0]);
	}
}
