// Stand-in for the push SDK's FrontiaApplication, which no registry serves: it logs that it started.
package com.baidu.frontia;

import android.content.Context;
import android.util.Log;

public class FrontiaApplication {
	public static void initFrontiaApplication(Context context) {
		Log.i("Push", "Frontia initialised for " + context.getPackageName());
	}
}
