// Stand-in for the Unity engine's activity, which no registry serves: a plain Activity, so that
// MainActivity's super calls reach Activity's own onCreate, onNewIntent, onPause and onActivityResult.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's, this creates no player view.
 */
public class UnityPlayerActivity extends Activity {
}
