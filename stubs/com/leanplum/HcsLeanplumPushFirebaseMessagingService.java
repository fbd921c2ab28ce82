// Stand-in for Leanplum's Firebase messaging service: shows a push's text as a notification,
// customized by the customizer installed through LeanplumPushService.setCustomizer.
package com.leanplum;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class HcsLeanplumPushFirebaseMessagingService extends Service {
	public void onMessageReceived(RemoteMessage message) {
		Bundle payload = new Bundle();
		for (Map.Entry<String, String> entry : message.getData().entrySet()) {
			payload.putString(entry.getKey(), entry.getValue());
		}
		Notification.Builder builder = new Notification.Builder(this)
				.setContentText(payload.getString(LeanplumPushService.LEANPLUM_MESSAGE_PARAM));
		if (LeanplumPushService.customizer != null) {
			LeanplumPushService.customizer.customize(builder, payload);
		}
		getSystemService(NotificationManager.class).notify((int) System.currentTimeMillis(), builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
