package com.pelmelix.unitytools;

import com.unity3d.player.UnityPlayerActivity;

public class PelmeLixUnityActivity extends UnityPlayerActivity
{
	// override functions
	@Override
	protected void onResume()
	{
		super.onResume();
		activityActive = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		activityActive = false;
	}

	// static variables
	// True while the game is in front; local notifications are posted only while it is false.
	public static boolean activityActive = false;
}
