// Stand-in for Leanplum's push service: the payload key of a push's text and the installed customizer.
package com.leanplum;

public class LeanplumPushService {
	public static final String LEANPLUM_MESSAGE_PARAM = "lp_message";

	static LeanplumPushNotificationCustomizer customizer;

	public static void setCustomizer(LeanplumPushNotificationCustomizer customizer) {
		LeanplumPushService.customizer = customizer;
	}
}
