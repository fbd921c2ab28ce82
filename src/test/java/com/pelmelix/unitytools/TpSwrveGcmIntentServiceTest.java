/*
 * Robolectric tests of TpSwrveGcmIntentService: a push is shown while the player preference is
 * unset and dropped once it is 0.
 */
package com.pelmelix.unitytools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TpSwrveGcmIntentServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private int pushAndCount()
	{
		Bundle message = new Bundle();
		message.putString("text", "Hello");
		Robolectric.buildService(TpSwrveGcmIntentService.class).create().get()
				.processNotification(message, PelmeLixUnityActivity.class.getName());
		// Counts every notification the manager holds, which is 1 when the push was shown and 0
		// when it was dropped.
		return shadowOf(app.getSystemService(NotificationManager.class)).size();
	}

	@Test
	public void showsPushWhilePrefUnset()
	{
		assertEquals(1, pushAndCount());
	}

	@Test
	public void dropsPushWhenPrefOff()
	{
		// Player prefs live in the package name plus .v2.playerprefs; commit makes the value
		// visible before the push.
		app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
				.edit().putInt("TPPushNotificationOn", 0).commit();
		assertEquals(0, pushAndCount());
	}
}
