// Stand-in for the Unity engine's UnityPlayer, which a Unity game already has; not shipped in the jar.
// It holds only what the plug-in calls: the engine's activity, and the message bridge to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	// The engine sets this to its activity before the game's scripts run.
	public static Activity currentActivity;

	// The engine would call the named method on the named GameObject with data; this logs the call.
	public static void UnitySendMessage(String gameObject, String method, String data) {
		// Unlike the engine, which delivers data to a script method on the named GameObject, this
		// stub only writes one info line tagged "Unity", whose exact text the tests compare.
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + data + ")");
	}
}
