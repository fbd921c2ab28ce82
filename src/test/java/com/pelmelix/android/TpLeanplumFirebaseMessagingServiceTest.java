/*
 * Robolectric tests of a Leanplum push arriving through Firebase messaging: the push is always
 * posted as a notification, but reaches Unity as JSON only while Unity is ready and the player
 * preference has not switched pushes off. What Unity received is read back from log entries under
 * the tag Unity, which UnitySendMessage writes.
 */
package com.pelmelix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.leanplum.internal.Constants;
import com.pelmelix.unitytools.UnitySupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TpLeanplumFirebaseMessagingServiceTest
{
	/**
	 * The channel value is itself JSON, so Unity receives it quoted as a string inside the outer
	 * JSON.
	 */
	private static final String CHANNEL = "{\"id\":\"push\",\"name\":\"Push\"}";
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = app.getSystemService(NotificationManager.class);

	/**
	 * The readiness flag is static and would otherwise carry into the next test.
	 */
	@After
	public void resetStatics()
	{
		UnitySupport.setUnityIsReady(false);
	}

	// pushes "Hello" on a Leanplum notification channel and returns what Unity received
	private List<ShadowLog.LogItem> push()
	{
		// The service is created through Robolectric so it has a context before onMessageReceived
		// runs.
		Robolectric.buildService(TpLeanplumFirebaseMessagingService.class).create().get()
				.onMessageReceived(new RemoteMessage.Builder("push").addData(Constants.Keys.PUSH_MESSAGE_TEXT, "Hello")
				.addData("lp_channel", CHANNEL).build());
		return ShadowLog.getLogsForTag("Unity");
	}

	@Test
	public void pushReachesUnityAsJsonAndIsShownCustomized()
	{
		UnitySupport.setUnityIsReady(true);
		List<ShadowLog.LogItem> received = push();
		assertEquals(1, received.size());
		// One message only: the whole data map serialized, with the channel string quoted and the
		// text "Hello".
		assertEquals("UnitySupport.OnPushReceived {\"lp_channel\":" + JSONObject.quote(CHANNEL) + ",\"" + Constants.Keys.PUSH_MESSAGE_TEXT + "\":\"Hello\"}",
				received.get(0).msg);

		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		// The small icon resolves to the tp_notif_icon drawable and the big text holds the
		// message.
		assertEquals(app.getResources().getIdentifier("tp_notif_icon", "drawable", app.getPackageName()), shown.getSmallIcon().getResId());
		assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
	}

	@Test
	public void pushIsShownButNotSentWhenPrefOffOrUnityNotReady()
	{
		// With Unity not ready nothing reaches Unity, yet one notification is still shown.
		assertEquals(0, push().size());
		assertEquals(1, shadowOf(manager).size());
		manager.cancelAll();
		UnitySupport.setUnityIsReady(true);
		// commit writes the preference before the next push reads it; 0 under TPPushNotificationOn
		// turns forwarding off.
		app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
				.edit().putInt("TPPushNotificationOn", 0).commit();
		assertEquals(0, push().size());
		assertEquals(1, shadowOf(manager).size());
	}
}
