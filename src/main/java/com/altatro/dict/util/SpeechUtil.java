/*
 * Reads a string aloud, and refuses empty text or a new request while the isReading flag is still
 * set, showing a toast in that case. When an extended database exists it first tries MP3 bytes
 * from the native dictionary. Otherwise it starts a SpeechRequestTask, optionally with a spinner
 * dialog. stopReading clears the flag, aborts httppost and cancels the latest task.
 */
package com.altatro.dict.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.altatro.dict.SpeechPlayer;
import com.altatro.ting.ResourceIds;

import org.apache.http.client.methods.HttpPost;

public class SpeechUtil extends UtilBase {
	Context context;
	ProgressDialog mProgressDialog ;
	HttpPost httppost ;
	private boolean isReading;
	private SpeechRequestTask mSpeechTask;
	
	public SpeechUtil(Context context)
	{
		this.context = context;
	}
	@Override
	protected void finalize() {
	    // Aborts any pending request and clears the flag when the object is collected. Throwables
	    // are rethrown unchecked.
	    try {
	    	if(httppost != null)
	    		httppost.abort();
	    	setReadingFinish();
	        super.finalize();
	    } catch (Throwable t) {
	    	// rethrow without declaring the checked Throwable
	    	throw SpeechUtil.<RuntimeException>rethrowUnchecked(t);
	    }
	}
	public void tryRead(String content, boolean shouldAutoHide)
	{
		if(content != null && content.length() > 0 && !checkLastReaderNotFinish())
		{
			if(SpeechPlayer.hasExtendedDb())
			{
				// If playMp3Bytes returns false, control falls through to the request-based
				// reading below.
				if(SpeechPlayer.playMp3Bytes(JniApi.getMp3Data(content, JniApi.ptr_DicLib()), new ReadingFinishListener(this)))
					return;
			}
			readLine(content , shouldAutoHide);
		}
	}
	
	private void readLine(String line , boolean doAutoHide)
	{
		try {
			// Each call replaces mSpeechTask, so stopReading cancels only the most recent task.
			mSpeechTask = new SpeechRequestTask(this, (byte) 0);
			mSpeechTask.execute(new String[] { line });
			if(doAutoHide)
			{
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMessage(context.getString(ResourceIds.eX));
				mProgressDialog.show();
			}
		} catch (Exception e) { 
		}
	}
	
	public void stopReading()
	{
		setReadingFinish();
		if(httppost != null)
			httppost.abort();
		if(mSpeechTask != null)
			mSpeechTask.cancel(true);
	}
	
	public boolean checkLastReaderNotFinish() {
		if(isReading && context != null)
			Toast.makeText( context, context.getString(ResourceIds.hM), Toast.LENGTH_SHORT).show();
		return isReading;
	}
	
	public void setReadingFinish()
	{
		this.isReading = false;
	}
	
	public void setStartReading()
	{
		this.isReading = true;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
