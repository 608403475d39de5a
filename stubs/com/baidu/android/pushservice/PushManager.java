// Stand-in for the push SDK's PushManager, which no registry serves. There is no push service
// here: it logs that push started, with the login type and API key it was given.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i("Push", "push started, login type " + loginType + ", api key " + apiKey);
	}
}
