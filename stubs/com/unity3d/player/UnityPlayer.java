// Stand-in for the Unity engine's UnityPlayer, which no registry serves. The engine calls method
// on the named game object with the message; here each call is logged as
// "gameObject.method message" under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + " " + message);
	}
}
