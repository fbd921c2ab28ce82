// Stand-in for Leanplum's push customizer hook.
package com.leanplum;

import android.app.Notification;
import android.os.Bundle;

public interface LeanplumPushNotificationCustomizer {
	void customize(Notification.Builder builder, Bundle payload);
}
