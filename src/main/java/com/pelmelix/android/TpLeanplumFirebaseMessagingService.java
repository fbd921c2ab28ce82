/*
 * Handles each incoming Firebase push by installing the Unity text customizer, letting the base
 * push service handle the message, then, if a player preference allows it and Unity is ready,
 * forwarding the message data to Unity as a JSON string on the OnPushReceived event.
 */
package com.pelmelix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.leanplum.LeanplumPushFirebaseMessagingService;
import com.pelmelix.unitytools.UnitySupport;

import java.util.Map;

import org.json.JSONObject;

/**
 * Firebase Messaging service that forwards received pushes to the Unity Android wrapper
 */
public class TpLeanplumFirebaseMessagingService extends LeanplumPushFirebaseMessagingService {

	private final String TAG = getClass().getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage message) {

		Context context = getApplicationContext();

		// Set the push notification text customizer
		UnitySupport.setPushNotificationsCustomizer(context);

		// Process the push
		super.onMessageReceived(message);

		// Check to see if notifications are on
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
		// A missing key reads as 1, so forwarding is on by default; any other stored value only
		// stops the Unity forward, since the base handling above has already run.
		boolean isNotificationOn = 1 == sharedPreferences.getInt("TPPushNotificationOn", 1);  // Default to on

		// If the push is allowed, send it to Unity
		if (isNotificationOn) {

			Map<String, String> pushData = message.getData();
			Log.i(TAG, "Push Received: " + pushData.toString());

			// Build and send the JSON payload if Unity is listening
			if (UnitySupport.getUnityIsReady()) {

				try {

					// Send the push data to the Unity JSON API push event
					JSONObject pushObject = new JSONObject();

					// Each data entry becomes a string field; a put failure is caught below and
					// only logged, so Unity gets nothing for that push.
					for (String key : pushData.keySet()) {
						pushObject.put(key, pushData.get(key));
					}

					Log.i(TAG, "Sending JSON Payload: " + pushObject);

					// Send the Unity Message...
					UnitySupport.sendUnityMessage("OnPushReceived", pushObject.toString());

				} catch (Exception ex) {
					Log.w(TAG, "Failed building JSON from Received Push", ex);
				}
			}
		}
	}

}
