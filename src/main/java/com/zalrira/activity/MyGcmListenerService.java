/*
 * Turns incoming GCM messages into notifications that open a screen when tapped. The type field
 * picks the target. "id" messages open a web page or an article based on a $-separated data
 * string, "update" opens WebViewActivityUpdate with the raw data, "launch" opens HomeActivity, and
 * other types show nothing. ShowNotification posts only when the title's trailing language digit
 * matches the saved language and notifications are switched on.
 */
package com.zalrira.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

import java.util.Random;
import java.util.regex.Pattern;

public class MyGcmListenerService extends GcmListenerService {

	@Override
	public void onMessageReceived(String from, Bundle data) {
		sendNotification(data);
	}

	private void sendNotification(Bundle bundle) {

		String type = bundle.getString("type");
		String gcmTitle = bundle.getString("title");
		String gcmData = bundle.getString("data");

		if (type.equalsIgnoreCase("id")) {
			// Pattern.quote is needed because a bare "$" is a regex end anchor and would not
			// split; "x$42" gives ["x", "42"].
			String ss[] = gcmData.split(Pattern.quote("$"));
			if (ss[0].equalsIgnoreCase("url")) {
				String url = ss[1];
				Intent intent = new Intent(this, WebViewGCM.class);
				intent.putExtra("data", url);
				intent.putExtra("webviewtype", "url");
				ShowNotification(intent, gcmTitle);
			} else {
				// The flag is cleared for every non-url id message, before the language and on/off
				// checks, so it changes even when no notification appears.
				Constant.showInternalADS = false;
				Intent intent = new Intent(this, ArticleDetailsActivity.class);

				String ss2[] = gcmData.split(Pattern.quote("$"));
				if (ss2.length >= 2) {
					String articletype = ss2[0];
					String articeid = ss2[1];
					intent.putExtra("data", articeid);
					intent.putExtra("type", articletype);
					intent.putExtra("isfromNotification", true);
					intent.putExtra("actionbar_title", "Pregnancy Care");
					ShowNotification(intent, gcmTitle);
				}

			}
		} else if (type.equalsIgnoreCase("update")) {
			Intent intent = new Intent(this, WebViewActivityUpdate.class);
			intent.putExtra("data", gcmData);
			intent.putExtra("webviewtype", "");
			ShowNotification(intent, gcmTitle);
		} else if (type.equalsIgnoreCase("launch")) {
			Intent intent = new Intent(this, HomeActivity.class);
			ShowNotification(intent, gcmTitle);
		}
	}

	// The last character of the title carries the language index of the message.
	private void ShowNotification(Intent showIntent, String showGcmTitle) {
		try {

			// A title "Week tips1" gives language 1 and the shown text "Week tips". An empty title
			// or a non-digit last character throws, and the catch below drops the notification
			// silently.
			int langSelect = Integer.parseInt(String.valueOf(showGcmTitle.charAt(showGcmTitle
					.length() - 1)));

			int langSaved = Helper.getIntValueFromPrefs(this,
					Constant.SELECT_LANGUAGE);
			String newStr = showGcmTitle.substring(0, showGcmTitle.length() - 1);
			if (langSelect == 0 || langSelect == 1) {

				if (langSelect == langSaved) {

					if (Helper.getBooleanValueFromPrefs(
							MyGcmListenerService.this,
							Constant.NOTIFICATION_ON_OFF)) {

						RemoteViews remoteViews = new RemoteViews(
								getPackageName(), R.layout.custom_notification);
						remoteViews.setTextViewText(R.id.title, newStr);
						// CLEAR_TOP removes any activities above an existing instance of the
						// target when it opens.
						showIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Ids in 0 to 99 keep most notifications separate; a repeated id replaces
						// the earlier one. The id is also the request code, so each waiting
						// notification keeps its own extras.
						int NOTIFICATION_ID = new Random().nextInt(100);
						// ONE_SHOT lets the intent fire once; UPDATE_CURRENT swaps in these extras
						// when an intent with the same request code is still pending.
						PendingIntent pIntent = PendingIntent.getActivity(this,
								NOTIFICATION_ID, showIntent, PendingIntent.FLAG_ONE_SHOT
										| PendingIntent.FLAG_UPDATE_CURRENT);
						Uri defaultSoundUri = RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
								this);

						notificationBuilder.setContentText(newStr);
						notificationBuilder
								.setSmallIcon(R.drawable.launch_icon);
						notificationBuilder.setAutoCancel(true);
						notificationBuilder.setSound(defaultSoundUri);
						notificationBuilder.setContentIntent(pIntent);
						Notification mNotification = notificationBuilder
								.build();
						// The custom layout replaces the builder's standard content view, so its
						// title text is what the notification shows.
						mNotification.contentView = remoteViews;

						NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

						mNotificationManager.notify(NOTIFICATION_ID,
								mNotification);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
