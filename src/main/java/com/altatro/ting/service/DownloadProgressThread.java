/*
 * Mirrors a running download into the ongoing notification. Every 300 ms it reads the service's
 * shared downloadProgress counter. Only when that value differs from lastProgress does it redraw
 * the bar, percent, remaining-article text and title, then re-post under the service's
 * NOTIFICATION_ID. It ends when interrupted or when the counter goes above MAX_PROGRESS.
 */
package com.altatro.ting.service;

import android.app.Notification;

import com.altatro.ting.ResourceIdsPrimary;

final class DownloadProgressThread extends Thread {
	final EudicTingSubscribeService service;

	DownloadProgressThread(EudicTingSubscribeService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			int progressBarCounter = service.downloadProgress.get();
			while (progressBarCounter <= EudicTingSubscribeService.MAX_PROGRESS) {
				// When the value is unchanged, the redraw is skipped and the counter is polled
				// again; an interrupt here ends the thread without touching the notification
				// flags.
				if (service.lastProgress == progressBarCounter) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						break;
					}
					progressBarCounter = service.downloadProgress.get();
					continue;
				}
				service.lastProgress = progressBarCounter;
				service.notification.contentView.setProgressBar(
						ResourceIdsPrimary.notificationProgress,
						EudicTingSubscribeService.MAX_PROGRESS,
						progressBarCounter, false);
				EudicTingSubscribeService.progress = progressBarCounter;
				service.notification.contentView.setTextViewText(
						ResourceIdsPrimary.notificationPercent,
						EudicTingSubscribeService.progress + "%");
				service.notification.contentView.setTextViewText(
						ResourceIdsPrimary.notificationText, "还剩余"
								+ service.remainingArticles + "篇文章等待下载");
				service.notification.contentView.setTextViewText(
						ResourceIdsPrimary.notificationTitle, "正在下载离线听力");
				service.notificationManager.notify(service.NOTIFICATION_ID,
						service.notification);
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					// An interrupt during the pause after a redraw makes the notification
					// auto-cancel the next time it is posted.
					service.notification.flags = Notification.FLAG_AUTO_CANCEL;
					break;
				}
				progressBarCounter = service.downloadProgress.get();
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}
}
