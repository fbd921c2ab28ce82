/*
 * Checks that the package launch intent starts PelmeLixUnityActivity and that its static
 * activityActive flag follows the activity's lifecycle.
 */
package com.pelmelix.unitytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PelmeLixUnityActivityTest
{
	@Test
	public void launchIntentStartsTheGameWhichIsActiveOnlyWhileInFront()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(PelmeLixUnityActivity.class.getName(), launch.getComponent().getClassName());

		// setup drives the activity through create, start and resume, so onResume has set the
		// flag.
		ActivityController<?> game = Robolectric.buildActivity(PelmeLixUnityActivity.class, launch).setup();
		assertTrue(PelmeLixUnityActivity.activityActive);
		// Pausing runs onPause, which clears the flag again.
		game.pause();
		assertFalse(PelmeLixUnityActivity.activityActive);
	}
}
