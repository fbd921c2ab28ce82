// Stand-in for Swrve's Unity push service: shows a push's text as a notification
// whose tap opens the given activity.
package com.swrve.unity.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class SwrveGcmIntentService extends Service {
	public void processNotification(Bundle message, String activityClassName) {
		Intent intent = new Intent().setClassName(this, activityClassName).putExtras(message);
		Notification notification = new Notification.Builder(this)
				.setContentText(message.getString("text"))
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		getSystemService(NotificationManager.class).notify((int) System.currentTimeMillis(), notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
