/*
 * Downloads subscribed articles one at a time on the IntentService worker thread, while a
 * DownloadProgressThread mirrors the shared downloadProgress counter into an ongoing notification.
 * Each pass of onHandleIntent takes the first article MediaProviderHelper reports as needing
 * download. It fetches the text unless a file or zip already exists, then the sentences, then the
 * mp3 with progress, marks the rows downloaded and broadcasts the outcome locally. The static
 * stopState and keepRunning let other code halt the loop through requestStop. When the loop ends,
 * the progress thread is interrupted and the notification is either removed or turned into a
 * finished notice.
 */
package com.altatro.ting.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RemoteViews;

import com.altatro.dict.LocalStorage;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.ui.DownloadListActivity;
import com.altatro.ting.ui.TabManagerActivity;
import com.altatro.ting.ui.pad.PadMainPageActivity;
import com.altatro.ting.util.ArticleFileUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EudicTingSubscribeService extends IntentService {

	public static final int STATE_RUNNING = 0;
	public static final int STATE_STOPPED = 1;
	public static final int MAX_PROGRESS = 100;

	private MediaArticle currentArticle;
	/**
	 * Counts articles taken in the current run: incremented when an article is taken and
	 * decremented when a stop breaks out mid-article; zero at the end removes the notification
	 * instead of showing the finished notice.
	 */
	private static int activeCount = 0;

	/**
	 * Shared cancel flag, passed into the text and mp3 download calls and checked after each
	 * article; cleared by requestStop, by offline failures and by other download errors.
	 */
	public static AtomicBoolean keepRunning = new AtomicBoolean(true);

	private DownloadProgressThread progressThread;

	public static String currentUuid;

	/**
	 * Passed to downloadMp3WithProgress and polled by DownloadProgressThread; it is atomic because
	 * the two run on different threads.
	 */
	AtomicInteger downloadProgress = new AtomicInteger(0);
	int remainingArticles;
	int lastProgress;
	public static int stopState;
	public static int progress;

	NotificationManager notificationManager;
	Notification notification;
	int NOTIFICATION_ID = 889;

	public EudicTingSubscribeService() {
		super("altatro ting");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Built once per service instance as an ongoing notification whose custom layout the
		// progress thread fills; tapping it opens DownloadListActivity.
		notification = new Notification(
				android.R.drawable.stat_sys_download, "开始下载文章",
				System.currentTimeMillis());
		Intent mIntent = new Intent(getApplicationContext(),
				DownloadListActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, mIntent, 0);
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentIntent = contentIntent;
		notification.contentView = new RemoteViews(this.getPackageName(),
				AppLayouts.downloadNotification);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Both stop signals are reset so that a stop request left over from an earlier run does
		// not end this one at once.
		stopState = STATE_RUNNING;
		keepRunning.set(true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(
				new Intent("com.altatro.download_article_start"));
		remainingArticles = MediaProviderHelper
				.getBaseArticleCount(getContentResolver());
		// A new progress thread is made only when none is held; stopProgressThread clears the
		// field only after interrupting a live thread.
		if (progressThread == null) {
			progressThread = new DownloadProgressThread(this);
		}
		// Thread.start throws IllegalThreadStateException on a thread object that was started
		// before; the catch lets the download loop run anyway.
		try {
			progressThread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The loop ends when LocalStorage reports a move in progress, the wifi-only check blocks,
		// a stop is requested, no article is left, or keepRunning turns false.
		while (!LocalStorage.isMoving()) {
			if (isWifiOnlyBlocked()) {
				// The article in hand is flagged for download again so that a later run picks it
				// up.
				if (currentArticle != null) {
					MediaProviderHelper.markArticleForDownload(getContentResolver(),
							currentArticle.uuid);
				}
				stopState = STATE_STOPPED;
				LocalBroadcastManager.getInstance(this).sendBroadcast(
						new Intent("com.altatro.not_wifi_download_error"));
				break;
			}
			if (stopState == STATE_STOPPED) {
				progress = 0;
				if (currentArticle != null)
					MediaProviderHelper.markArticleForDownload(getContentResolver(),
							currentArticle.uuid);
				LocalBroadcastManager.getInstance(this).sendBroadcast(
						new Intent("com.altatro.download_article_stop"));
				break;
			}
			currentArticle = MediaProviderHelper
					.getFirstArticleNeedDownload(getContentResolver());
			remainingArticles = MediaProviderHelper
					.getBaseArticleCount(getContentResolver());
			if (currentArticle == null) {
				break;
			} else {
				EudicTingSubscribeService.activeCount++;
				stopState = STATE_RUNNING;
				currentUuid = currentArticle.uuid;

				boolean downloadOnlyDetail = false;

				// An existing article file or zip means only the sentences and the audio still
				// need fetching.
				if (ArticleFileUtil
						.hasArticle(currentUuid)
						|| ArticleFileUtil.hasArticleZip(currentUuid)) {
					downloadOnlyDetail = true;
				}

				if (!downloadOnlyDetail) {
					try {
						FrdicApiClient.getInstance().downloadArticle(
								currentUuid, keepRunning);
					} catch (Exception ex) {
						// With network present, only this article's download is cancelled and the
						// loop moves on; with no network, keepRunning is cleared, which ends the
						// run at the check below.
						if (ArticleFileUtil.isNetworkAvailable(this)) {
							MediaProviderHelper.cancelArticleDownload(
									getContentResolver(), currentUuid);
						} else {
							keepRunning.set(false);
						}
						ex.printStackTrace();
					}
				}

				try {
					FrdicApiClient.getInstance()
							.fetchMediaSentence(currentUuid);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The decrement undoes this article's increment, so a run stopped on its first
				// article ends with activeCount 0 and the notification is removed.
				if (!keepRunning.get()) {
					if (currentArticle != null)
						MediaProviderHelper.markArticleForDownload(
								getContentResolver(), currentArticle.uuid);
					LocalBroadcastManager.getInstance(this).sendBroadcast(
							new Intent("com.altatro.download_article_stop"));
					EudicTingSubscribeService.activeCount--;
					break;
				}

				if (!ArticleFileUtil.hasMp3(currentUuid)) {
					try {
						FrdicApiClient.getInstance();
						FrdicApiClient.downloadMp3WithProgress(currentUuid,
								downloadProgress, keepRunning);
						MediaProviderHelper.markArticleDownloaded(
								getContentResolver(), currentUuid);
						MediaProviderHelper.markAudioDownloaded(
								getContentResolver(), currentUuid);

						MediaChannel channel = MediaProviderHelper.getChannel(
								getContentResolver(),
								currentArticle.channel_id);
						if (channel != null && channel.has_cache == 0) {
							MediaProviderHelper.markChannelHasCache(
									getContentResolver(),
									currentArticle.channel_id);
						}
						Intent intent1 = new Intent(
								"com.altatro.article_audio_download_finish");
						intent1.putExtra("channelId",
								currentArticle.channel_id);
						LocalBroadcastManager.getInstance(this).sendBroadcast(
								intent1);
						LocalBroadcastManager.getInstance(this).sendBroadcast(
								new Intent(
										"com.altatro.article_subscribe_download_finish"));

					} catch (Exception ex) {
						// A message containing "1024" cancels just this article and lets the loop
						// go on to the next one. Any other message, or none, clears keepRunning so
						// the run stops after this article. Only a non-null message also sends the
						// server-error broadcast.
						if (ex.getMessage() != null) {
							if (ex.getMessage().contains("1024")) {
								try {
									MediaProviderHelper.cancelArticleDownload(
											getContentResolver(), currentUuid);
									if (MediaProviderHelper
											.getFirstArticleNeedDownload(getContentResolver()) == currentArticle) {
										Intent intent1 = new Intent(
												"com.altatro.article_audio_download_finish");
										intent1.putExtra("channelId",
												currentArticle.channel_id);
										LocalBroadcastManager.getInstance(this)
												.sendBroadcast(intent1);
									}
								} catch (Exception deleteError) {
									deleteError.printStackTrace();
								}
							} else {
								keepRunning.set(false);
								LocalBroadcastManager
										.getInstance(this)
										.sendBroadcast(
												new Intent(
														"com.altatro.article_subscribe_download_servererror"));
							}
						} else {
							keepRunning.set(false);
						}
						ex.printStackTrace();
					}
				} else {
					// The audio is already on disk, so the article and its audio are marked
					// downloaded just as after a successful fetch.
					MediaProviderHelper.markArticleDownloaded(
							getContentResolver(), currentUuid);
					MediaProviderHelper.markAudioDownloaded(
							getContentResolver(), currentUuid);
					MediaChannel channel = MediaProviderHelper.getChannel(
							getContentResolver(), currentArticle.channel_id);
					if (channel != null && channel.has_cache == 0) {
						MediaProviderHelper.markChannelHasCache(
								getContentResolver(), currentArticle.channel_id);
					}
					Intent intent1 = new Intent(
							"com.altatro.article_audio_download_finish");
					intent1.putExtra("channelId", currentArticle.channel_id);
					LocalBroadcastManager.getInstance(this).sendBroadcast(
							intent1);
					LocalBroadcastManager.getInstance(this).sendBroadcast(
							new Intent(
									"com.altatro.article_subscribe_download_finish"));
				}

				if (!keepRunning.get()) {
					if (currentArticle != null)
						MediaProviderHelper.markArticleForDownload(
								getContentResolver(), currentArticle.uuid);
					LocalBroadcastManager.getInstance(this).sendBroadcast(
							new Intent("com.altatro.download_article_stop"));
					EudicTingSubscribeService.activeCount--;
					break;
				}

			}
		}
		// The progress thread is interrupted, then one 300 ms poll interval passes before the
		// final notification update.
		stopProgressThread();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		progress = 0;
		stopState = STATE_STOPPED;

		// Example: two articles handled without a stop leave activeCount at 2, so the finished
		// notice is shown and the count reset; at 0 the ongoing notification is cancelled.
		if (EudicTingSubscribeService.activeCount == 0) {
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.cancel(NOTIFICATION_ID);
		} else {
			int x = EudicTingSubscribeService.activeCount;
			showFinishedNotification();
			EudicTingSubscribeService.activeCount = 0;
		}
		currentUuid = null;
	}

	private void stopProgressThread() {
		if (progressThread != null && progressThread.isAlive()) {
			progressThread.interrupt();
			progressThread = null;
		}
	}

	/**
	 * Reuses the ongoing notification: hides the bar and percent, switches to a done icon with
	 * auto-cancel, and sends a tap to the local channel on the pad or phone main screen, chosen by
	 * supportLandscape.
	 */
	private void showFinishedNotification() {
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = android.R.drawable.stat_sys_download_done;
		notification.contentView.setViewVisibility(
				ResourceIdsPrimary.notificationProgress, View.GONE);
		notification.contentView.setViewVisibility(
				ResourceIdsPrimary.notificationPercent, View.GONE);
		notification.contentView.setTextViewText(
				ResourceIdsPrimary.notificationText, "点击打开本地听力");
		notification.contentView.setTextViewText(
				ResourceIdsPrimary.notificationTitle, "离线听力下载完成");
		Intent intent;
		if (EudicApplication.supportLandscape) {
			intent = new Intent(getApplicationContext(),
					PadMainPageActivity.class);
		} else {
			intent = new Intent(getApplicationContext(),
					TabManagerActivity.class);
		}
		intent.putExtra("action", "open_local_channel");
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(NOTIFICATION_ID, notification);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(new Intent("com.altatro.download_article_finish"));
	}

	/**
	 * True when the wifi-only preference, on by default, is set and
	 * ArticleFileUtil.isNetworkConnected returns false.
	 */
	private boolean isWifiOnlyBlocked() {
		return PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("Key_Subscribe_Wifi_Only", true)
				&& !ArticleFileUtil
						.isNetworkConnected(this);
	}

	/**
	 * Takes effect at the loop's next check of stopState or keepRunning, or inside a download call
	 * that watches keepRunning.
	 */
	public static void requestStop() {
		stopState = STATE_STOPPED;
		keepRunning.set(false);
	}

}
