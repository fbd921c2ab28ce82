/*
 * Robolectric tests of TpLocalNotifReceiver: a broadcast with origin, title and message posts one
 * notification whose tap reopens the game, unless the game is in front, either text is empty or
 * the origin differs. They also pin down how icon and sound names resolve, broadcast name first,
 * then the name Unity set, then the default. Static state is reset after each test.
 */
package com.pelmelix.unitytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TpLocalNotifReceiverTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Sound URIs are this prefix plus the raw resource id, for example the package URI ending in
	 * the id of tp_notif_sound.
	 */
	private final String soundUri = "android.resource://" + app.getPackageName() + "/";

	@After
	public void resetStatics()
	{
		// These statics outlive a test, so each is put back to its starting value.
		PelmeLixUnityActivity.activityActive = false;
		UnitySupport.setNotificationsIconResourceName(null);
		UnitySupport.setNotificationsSoundResourceName(null);
	}

	private List<Notification> send(String origin, String title, String message)
	{
		// An explicit intent, so only TpLocalNotifReceiver gets the broadcast.
		app.sendBroadcast(new Intent(app, TpLocalNotifReceiver.class)
				.putExtra("origin", origin).putExtra("title", title).putExtra("message", message));
		// Running the main looper delivers the broadcast before the notifications are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns every notification posted so far in the test, not only the one from this
		// broadcast.
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private int id(String name, String type)
	{
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	@Test
	public void postsNotificationThatOpensTheGame()
	{
		List<Notification> posted = send("tp_local", "Title", "Message");
		assertEquals(1, posted.size());
		Notification notif = posted.get(0);
		assertEquals("Title", notif.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Message", notif.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(id("tp_notif_icon", "drawable"), notif.getSmallIcon().getResId());
		assertEquals(soundUri + id("tp_notif_sound", "raw"), notif.sound.toString());
		assertEquals("default", notif.getChannelId());
		assertEquals(app.getPackageName() + "_notifs", notif.getGroup());

		Intent tap = shadowOf(notif.contentIntent).getSavedIntent();
		assertEquals(PelmeLixUnityActivity.class.getName(), tap.getComponent().getClassName());
		Bundle extras = tap.getExtras();
		assertEquals("tp_local", extras.getString("origin"));
		assertEquals("Title", extras.getString("title"));
		assertEquals("Message", extras.getString("message"));
		// The default of -1 tells an absent extra apart from a delay of 0.
		assertEquals(0, extras.getInt("schedule_delay", -1));
	}

	@Test
	public void postsNothingWhileGameActiveForEmptyTextOrOtherOrigin()
	{
		send("tp_local", "", "Message");
		send("tp_local", "Title", "");
		send("swrve", "Title", "Message");
		PelmeLixUnityActivity.activityActive = true;
		// The list is cumulative, so an empty result shows that none of the four broadcasts posted
		// anything.
		assertEquals(0, send("tp_local", "Title", "Message").size());
	}

	@Test
	public void resourceNamesPreferBroadcastThenUnityThenDefault()
	{
		UnitySupport.setNotificationsIconResourceName("unity_icon");
		UnitySupport.setNotificationsSoundResourceName("unity_sound");
		// Names set from Unity that match no resource give 0 and null, since nothing falls back
		// past them.
		assertEquals(0, TpLocalNotifReceiver.getNotificationIconResId(app, null));
		assertNull(TpLocalNotifReceiver.getNotificationSoundUri(app, null));
		assertEquals(id("tp_notif_icon", "drawable"), TpLocalNotifReceiver.getNotificationIconResId(app, "tp_notif_icon"));
		assertEquals(soundUri + id("tp_notif_sound", "raw"), TpLocalNotifReceiver.getNotificationSoundUri(app, "tp_notif_sound").toString());
	}
}
