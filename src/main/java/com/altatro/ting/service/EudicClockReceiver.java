/*
 * Handles the ping alarm broadcast. It rebuilds the Alarm from marshalled Parcel bytes carried in
 * the intent, then re-arms or switches off that alarm through AlarmManagerHelper. Next it picks
 * the least-opened article, from the alarm's channel when one is set and from all articles
 * otherwise, and opens it in ReaderActivity. Without network, only articles whose text and audio
 * are both downloaded can be picked. Any exception is caught and printed, so a bad extra or a
 * failed query just skips the launch.
 */
package com.altatro.ting.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.service.AlarmUtils.Alarm;
import com.altatro.ting.service.AlarmUtils.AlarmManagerHelper;
import com.altatro.ting.ui.ReaderActivity;
import com.altatro.ting.util.ArticleFileUtil;

public class EudicClockReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("com.altatro.ting.intent.action.ping".equals(intent.getAction())) {
				Alarm alarm = null;
				byte[] raw = intent
						.getByteArrayExtra("intent.extra.alarm_raw");
				if (raw != null) {
					// The extra holds raw Parcel bytes; after unmarshall the read position sits at
					// the end, so it is reset to 0 before CREATOR reads the fields back.
					Parcel p = Parcel.obtain();
					p.unmarshall(raw, 0, raw.length);
					p.setDataPosition(0);
					alarm = Alarm.CREATOR.createFromParcel(p);
				}
				if (alarm != null) {
					// A one-time alarm is switched off once it has rung; a repeating one is
					// scheduled for its next day.
					AlarmManagerHelper.enableAlarm(context, alarm.id, alarm.repeat.isRepeatSet());
					String channelId = alarm.channelId;
					// An empty channel id is mapped to "-1", the value the branch below treats as
					// all channels.
					if (TextUtils.isEmpty(channelId)) {
						channelId = "-1";
					}
					boolean allowShowUndownloadedArticle = ArticleFileUtil.isNetworkAvailable(context);
					MediaArticle mArticle = null;
					if (channelId != null && !channelId.equals("-1")) {// 频道
						// Sorting by open_count ascending puts the channel's least-opened article
						// in the first row; when offline, the extra filter drops articles missing
						// text or audio.
						Cursor mPreviousCursor = context.getContentResolver().query(
								ArticleContract.LESSVIEW_URI,
								MediaArticle.ArticlesQuery.PROJECTION,
								"channel_id= ? " + (allowShowUndownloadedArticle? "" : " and downloaded = 1 and audio_downloaded = 1 "), new String[] { channelId }, "open_count ASC");
						if(mPreviousCursor != null && mPreviousCursor.moveToFirst()){
							mArticle = MediaProviderHelper.cursorToArticle(mPreviousCursor);
						}
						if (mPreviousCursor != null)
							mPreviousCursor.close();

						// If the channel has no matching article, for example when all of its
						// articles are undownloaded while offline, the least-opened article
						// overall is used instead.
						if(mArticle == null){
							mArticle = MediaProviderHelper.getLeastOpenedArticle(context
								.getContentResolver(), allowShowUndownloadedArticle);
						}
					} else {// ALL
						mArticle = MediaProviderHelper.getLeastOpenedArticle(context
								.getContentResolver(), allowShowUndownloadedArticle);
					}
					if (mArticle != null)
						openReaderForArticle(context, mArticle.uuid);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same channel-or-all selection as onReceive, but taking the channel id directly; null and
	 * "-1" both select from all articles.
	 */
	private static void openArticleForChannel(final Context context,
			final String channelId) {
		boolean allowShowUndownloadedArticle = ArticleFileUtil.isNetworkAvailable(context);
		MediaArticle mArticle = null;
		if (channelId != null && !channelId.equals("-1")) {// 频道


			Cursor cursor = context.getContentResolver().query(
					ArticleContract.LESSVIEW_URI,
					MediaArticle.ArticlesQuery.PROJECTION,
					"channel_id= ? " + (allowShowUndownloadedArticle? "" : " and downloaded = 1 and audio_downloaded = 1 "), new String[] { channelId }, "open_count ASC");
			if(cursor != null && cursor.moveToFirst()){
				mArticle = MediaProviderHelper.cursorToArticle(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}

			//如果频道内没有文章，选择全局中打开次数最低的文章
			if(mArticle == null){
				mArticle = MediaProviderHelper.getLeastOpenedArticle(
						context.getContentResolver(),
							allowShowUndownloadedArticle);
			}

		} else {// ALL
			mArticle = MediaProviderHelper
					.getLeastOpenedArticle(context.getContentResolver(),
							allowShowUndownloadedArticle);
		}
		if (mArticle != null) {
			openReaderForArticle(context, mArticle.uuid);
		}
	}

	private static void openReaderForArticle(Context context, String articleUuid) {
		Intent intent = new Intent(context, ReaderActivity.class);
		// NEW_TASK is needed because the context here belongs to a receiver, not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("auto", true);
		intent.putExtra("articleId", articleUuid);
		context.startActivity(intent);
	}

}
