/*
 * Connects the Android side with Unity through static state: Unity scripts call the setters to
 * mark readiness and to choose notification icon and sound resource names, and Android code reads
 * them back through the getters. sendUnityMessage delivers a string to one fixed Unity GameObject.
 * setPushNotificationsCustomizer makes Leanplum pushes use the same small icon lookup as local
 * notifications and show their full text.
 */
package com.pelmelix.unitytools;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.leanplum.LeanplumPushNotificationCustomizer;
import com.leanplum.LeanplumPushService;
import com.leanplum.internal.Constants;
import com.unity3d.player.UnityPlayer;

public class UnitySupport
{
	// static functions
	public static void setPushNotificationsCustomizer(final Context context)
	{
		LeanplumPushService.setCustomizer(new LeanplumPushNotificationCustomizer()
		{
			@Override
			public void customize(NotificationCompat.Builder builder, Bundle payload)
			{
				// same small icon and big text style as local notifications
				int iconResId = TpLocalNotifReceiver.getNotificationIconResId(context, null);
				// Zero means no icon resource was resolved, and in that case the builder keeps
				// whatever small icon it already has.
				if(iconResId != 0)
					builder.setSmallIcon(iconResId);
				builder.setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getString(Constants.Keys.PUSH_MESSAGE_TEXT)));
			}

			// used only when the customizer is set for Notification.Builder
			@Override
			public void customize(Notification.Builder builder, Bundle payload, Notification.Style style)
			{
			}
		});
	}

	public static void sendUnityMessage(String method, String message)
	{
		// The method names a script method on the GameObject; for example ("OnPushReceived", json)
		// reaches Unity as UnitySupport.OnPushReceived with that JSON.
		UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message);
	}

	// called from Unity scripts
	public static void setUnityIsReady(boolean ready)
	{
		unityIsReady = ready;
	}

	public static boolean getUnityIsReady()
	{
		return unityIsReady;
	}

	public static void setNotificationsIconResourceName(String name)
	{
		notificationsIconResourceName = name;
	}

	public static String getNotificationsIconResourceName()
	{
		return notificationsIconResourceName;
	}

	public static void setNotificationsSoundResourceName(String name)
	{
		notificationsSoundResourceName = name;
	}

	public static String getNotificationsSoundResourceName()
	{
		return notificationsSoundResourceName;
	}

	// private variables
	// Unity GameObject that receives the messages
	private final static String UNITY_GAME_OBJECT = "UnitySupport";
	/**
	 * Starts false, so nothing counts as ready until a Unity script sets it.
	 */
	private static boolean unityIsReady = false;
	/**
	 * Null means Unity has not chosen a name; the test of the receiver shows how lookups fall back
	 * then.
	 */
	private static String notificationsIconResourceName = null;
	private static String notificationsSoundResourceName = null;
}
