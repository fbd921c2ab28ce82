/*
 * Turns a local-notification broadcast into a system notification, but only when its extras carry
 * origin "tp_local", a non-empty title and message, and PelmeLixUnityActivity.activityActive is
 * false. The two static helpers choose a resource name from the extras, then from UnitySupport,
 * then a fixed default, and resolve it against the app package. Tapping the notification opens the
 * package's launcher activity with origin, title, message and schedule_delay copied into its
 * extras.
 */
package com.pelmelix.unitytools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

@SuppressWarnings("unused, ConstantConditions")
public class TpLocalNotifReceiver extends WakefulBroadcastReceiver
{
	// override functions
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Bundle bundle = intent.getExtras();
		if(bundle != null)
		{
			// check origin
			String origin = bundle.getString("origin");
			if(origin != null && origin.equals("tp_local"))
			{
				// get title and msg
				String title = bundle.getString("title");
				String msg = bundle.getString("message");
				if(!PelmeLixUnityActivity.activityActive &&
				   title != null && !title.isEmpty() && 
				   msg != null && !msg.isEmpty())
				{
					try
					{
						// get notification icon
						int iconResId = getNotificationIconResId(context, bundle.getString("TpNotifIconResouceName"));
						
						// get notification sound
						Uri soundUri = getNotificationSoundUri(context, bundle.getString("TpNotifSoundResouceName"));
							
						// notification group
						String groupKey = context.getPackageName() + "_notifs";

						// get activity to start when user click on notification
						NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					    String packageName = context.getPackageName();
						// The tap target is the package's launcher activity, found at run time;
						// Class.forName on its name is the only step whose failure is caught
						// below.
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
						String className = launchIntent.getComponent().getClassName();
						
						// prepare intent
						Intent notificationIntent = new Intent(context, Class.forName(className));
						
						// save notification info to intent
						notificationIntent.putExtra("origin", bundle.getString("origin"));
						notificationIntent.putExtra("title", bundle.getString("title"));
						notificationIntent.putExtra("message", bundle.getString("message"));
						// getInt yields 0 when schedule_delay is absent, so the opened activity
						// then sees a delay of 0.
						notificationIntent.putExtra("schedule_delay", bundle.getInt("schedule_delay"));
						
						// declare pending intent
						int requestCode = 0;
						int flags = PendingIntent.FLAG_UPDATE_CURRENT;
						// With request code 0 and FLAG_UPDATE_CURRENT all these notifications
						// share one PendingIntent, so tapping any of them delivers the extras of
						// the one posted last.
						PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, flags);
						
						// build notification
						Notification notif = null;
						Notification.Builder builder = new Notification.Builder(context);
						builder.setContentTitle(title).setContentText(msg).setContentIntent(contentIntent);
						builder.setAutoCancel(true);
						
						// check icon resource id
						if(iconResId != 0)
							builder.setSmallIcon(iconResId);
						
						// set sound
						if(soundUri != null)
							builder.setSound(soundUri);

						// set big text style
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
							builder.setStyle(new Notification.BigTextStyle().bigText(msg));
							
						// set notif channel for android 8.0+
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						{
							// The id of the channel. 
					        String id = "default";
					
					        // The user-visible name of the channel.
					        CharSequence name = "Default";
					
					        int importance = NotificationManager.IMPORTANCE_HIGH;
					
					        // The channel is created only when it does not exist yet; later calls
					        // reuse it by id, so changing the name or importance here does not
					        // alter a channel already on the device.
					        NotificationChannel mChannel = nManager.getNotificationChannel(id);
					        if(mChannel == null)
					        {
					            mChannel = new NotificationChannel(id, name, importance);
					            nManager.createNotificationChannel(mChannel);
					        }
							builder.setChannelId(id);
						}
						
						// grouping for API level 20+
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
						{
							builder.setGroup(groupKey);
							// The build() branch and the older getNotification() branch both end
							// with notif set before notify is called.
							notif = builder.build();
						}
						else
							notif = builder.getNotification();
							
						// use system time for notification id
						int notifId = (int) System.currentTimeMillis();
						
						// notify
						nManager.notify(notifId, notif);
					}
					catch(ClassNotFoundException e)
					{
						// Other runtime failures, such as a null launch intent, are not caught
						// here and leave onReceive.
						e.printStackTrace();
						Log.e(TAG, "TpLocalNotifReceiver failed to create notification: " + e.getMessage());
					}
				}
			}
		}
	}
	
	// static functions
	public static int getNotificationIconResId(Context context, String nameFromBundle)
	{
		String resName = null;
		if(nameFromBundle != null)
			resName = nameFromBundle;
		else if(UnitySupport.getNotificationsIconResourceName() != null)
			resName = UnitySupport.getNotificationsIconResourceName();
		else
			resName = "tp_notif_icon";
	
		// getIdentifier returns 0 when no drawable has this name; onReceive then sets no small
		// icon.
		return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
	}
	
	/**
	 * Uses the same lookup order as the icon: a name from the extras wins, then the UnitySupport
	 * setting, then "tp_notif_sound".
	 */
	public static Uri getNotificationSoundUri(Context context, String nameFromBundle)
	{
		String resName = null;
		if(nameFromBundle != null)
			resName = nameFromBundle;
		else if(UnitySupport.getNotificationsSoundResourceName() != null)
			resName = UnitySupport.getNotificationsSoundResourceName();
		else
			resName = "tp_notif_sound";
	
		// Returns null when no raw resource has this name, in which case no sound is set.
		int soundResId = context.getResources().getIdentifier(resName,"raw", context.getPackageName());
		if(soundResId == 0)
			return null;
		return Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResId);
	}
	
	// private variables
	private final static String TAG = TpLocalNotifReceiver.class.getSimpleName();
}
