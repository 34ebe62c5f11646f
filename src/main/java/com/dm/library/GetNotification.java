/*
 * Posts one notification built from the texts the constructor stores. ShowNotification wraps an
 * intent for NotificationView in a PendingIntent and makes sure the channel exists on API 26 and
 * later. It then builds the notification with that intent as its tap action and posts it. The id
 * never changes, so each call replaces the previous notification instead of adding one.
 */
package com.dm.library;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dm.sagarl1_app.NotificationView;

/**
 * Posts the notification with id 0 (the id NotificationView cancels). Tapping it opens
 * NotificationView with the extras "title" and "Particulars".
 */
public class GetNotification {

	private static final String CHANNEL_ID = "sff_messages";
	private Context context;
	private String particulars;
	private String title;
	private String subject;

	public GetNotification(Context context, String particulars, String title, String subject)
	{
		this.context = context;
		this.particulars = particulars;
		this.title = title;
		this.subject = subject;
	}

	public void ShowNotification()
	{
		Intent intent = new Intent(context, NotificationView.class);
		intent.putExtra("title", title);
		intent.putExtra("Particulars", particulars);
		// Request code 0 and the same target make each call match the earlier PendingIntent, and
		// FLAG_UPDATE_CURRENT swaps in the new extras, so a tap shows the latest title and
		// particulars.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23)
			flags |= PendingIntent.FLAG_IMMUTABLE;
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// subject serves both as the channel name users see in the system settings and as the
			// ticker text.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, subject, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setTicker(subject)
				.setContentTitle(title)
				.setContentText(particulars)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		notificationManager.notify(0, builder.getNotification());
	}
}
