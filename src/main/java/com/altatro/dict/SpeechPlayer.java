/*
 * Provides word explanations from the native dictionary and plays MP3 audio. playMp3Bytes writes
 * the bytes to a temp file, stores its path in the static tempFilePath and plays it.
 * PlaybackCompletionListener later releases the player, deletes that file and calls
 * notifyPlaybackDone. The listener is notified at once on empty data or failure, and otherwise
 * from the completion callback.
 */
package com.altatro.dict;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.altatro.dict.util.JniApi;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.CompletionListener;

import java.io.File;
import java.io.FileOutputStream;

public final class SpeechPlayer {
	/**
	 * Holds only the latest temp file, since a new playback overwrites it before an earlier one
	 * completes.
	 */
	static String tempFilePath = null;
	private static SpeechPlayer instance = null;
	static CompletionListener translateCallback = null;

	public static SpeechPlayer getInstance() throws Exception{
		if (instance == null)
		{
			if (!LocalStorage.storageAvailable()) {
				throw new Exception("No External Storage Found");
			}
			instance = new SpeechPlayer();
		}

		return instance;
	}

	@SuppressWarnings("unused")
	private static void clearState() { }

	public static Boolean hasExtendedDb() {
		// Any MAIN_DB_TYPE other than 0 counts as having the extended database.
		return (LocalStorage.MAIN_DB_TYPE == 0) ? false : true;
	}

	public static String getExplain(String aWord, DBIndex aIndex) {
		String result = null;
		if (hasExtendedDb()) {
			result = JniApi.getCompactExplain(
					JniApi.ptr_DicLib(), JniApi.ptr_cg(),
					aWord, aIndex, false, false);
            // An empty native explanation is returned as null, so callers can test for its
            // absence.
            if (result.length() == 0) {
        		result = null;
            }
		} else {
			result = JniApi.appcontext.getString(ResourceIds.explainUnavailable);
			
		}
		return result;
	}

	@SuppressWarnings("unused")
	private void translate(final String aText, final CompletionListener aCompletionListener)
    {
		// The callback is kept in a static field, so a later translate call replaces it for any
		// request still pending.
		translateCallback = aCompletionListener;

        NativeServiceListener listener = new NativeServiceListener() {
            @Override
            public void onCompleted(final String reply) {
				if (null != translateCallback) {
					translateCallback.onComplete();
				}
            }
        };

        NativeDicLib trans = new NativeDicLib(listener);
        trans.StartTranslate(JniApi.appcontext.getString(ResourceIds.translateClientName), "zh-CN", aText, aText);
    }
	
	public static boolean playMp3Bytes(byte[] data, PlaybackListener listener) {
		boolean success = false;
		// Empty data skips the file and the player and notifies the listener at once.
		if (data.length > 0) {
			File tmp = null;
			MediaPlayer player = null;
			try {
				tmp = File.createTempFile("mpy", ".mp3", new File(LocalStorage.getTempPath()));
				tempFilePath = tmp.getAbsolutePath();
				FileOutputStream fos = new FileOutputStream(tmp);
				try {
					fos.write(data, 0, data.length);
					fos.flush();
				} finally {
					fos.close();
				}

				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setOnCompletionListener(new PlaybackCompletionListener(listener));
				player.setDataSource(tempFilePath);
				player.prepare();
				player.start();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the player and temp file are removed and the listener is told now,
				// since no completion callback will come.
				if (player != null) {
					player.release();
				}
				if (tmp != null) {
					tmp.delete();
				}
				notifyPlaybackDone(listener);
			}
		} else {
			notifyPlaybackDone(listener);
		}
		return success;
	}

	@SuppressWarnings("unused")
	private static boolean playMp3(String aWord, PlaybackListener listener){
		byte[] data = JniApi.getMp3Data(aWord, JniApi.ptr_DicLib());
		return playMp3Bytes(data, listener);
	}
	
	public static void notifyPlaybackDone(PlaybackListener listener) {
		if (null != listener) {
			listener.onFinished();
		}
	}
}
