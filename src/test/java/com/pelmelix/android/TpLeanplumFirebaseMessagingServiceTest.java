package com.pelmelix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.leanplum.LeanplumPushService;
import com.pelmelix.unitytools.UnitySupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TpLeanplumFirebaseMessagingServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void resetStatics()
	{
		UnitySupport.setUnityIsReady(false);
	}

	// pushes "Hello" and returns what Unity received
	private List<ShadowLog.LogItem> push()
	{
		Robolectric.buildService(TpLeanplumFirebaseMessagingService.class).create().get()
				.onMessageReceived(new RemoteMessage(Collections.singletonMap(LeanplumPushService.LEANPLUM_MESSAGE_PARAM, "Hello")));
		return ShadowLog.getLogsForTag("Unity");
	}

	@Test
	public void pushReachesUnityAsJsonAndIsShownCustomized()
	{
		UnitySupport.setUnityIsReady(true);
		List<ShadowLog.LogItem> received = push();
		assertEquals(1, received.size());
		assertEquals("UnitySupport.OnPushReceived {\"" + LeanplumPushService.LEANPLUM_MESSAGE_PARAM + "\":\"Hello\"}", received.get(0).msg);

		Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals(app.getResources().getIdentifier("tp_notif_icon", "drawable", app.getPackageName()), shown.getSmallIcon().getResId());
		assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
	}

	@Test
	public void pushIsShownButNotSentWhenPrefOffOrUnityNotReady()
	{
		assertEquals(0, push().size());
		UnitySupport.setUnityIsReady(true);
		app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
				.edit().putInt("TPPushNotificationOn", 0).commit();
		assertEquals(0, push().size());
		assertEquals(2, shadowOf(app.getSystemService(NotificationManager.class)).size());
	}
}
