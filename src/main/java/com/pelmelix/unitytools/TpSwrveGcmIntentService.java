/*
 * Passes an incoming Swrve push to the base handler only while the player preference
 * TPPushNotificationOn is 1.
 */
package com.pelmelix.unitytools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.swrve.unity.gcm.SwrveGcmIntentService;

public class TpSwrveGcmIntentService extends SwrveGcmIntentService
{
   @Override
   public void processNotification(Bundle message, String activityClassName)
   {
      Context context = getApplicationContext();
      SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
      // A missing key reads as 1, so pushes are shown until another value is stored.
      int pushNotificationOn = prefs.getInt("TPPushNotificationOn", 1);
      if(pushNotificationOn == 1)
         super.processNotification(message, activityClassName);
   }
}
