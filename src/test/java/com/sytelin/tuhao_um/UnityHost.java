/*
 * Runs as a test: with no call property it only starts the activity; otherwise it invokes the
 * first matching public method once, prints its return value, then lets queued main-thread work
 * run.
 */
package com.sytelin.tuhao_um;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example. Robolectric starts MainActivity as Android would; this does Unity's part: it
 * calls the public method named first in -Dcall="Method,arg,..." with the other fields as its
 * int or String parameters, and prints what it returns beside every message logged.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String call = System.getProperty("call", "");
		if (call.isEmpty()) {
			return;
		}
		// The -1 limit keeps trailing empty fields, so "Method," passes one empty string.
		String[] fields = call.split(",", -1);
		for (Method method : MainActivity.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// Matches by name and count only; among same-count overloads, whichever getMethods
			// lists first wins.
			if (method.getName().equals(fields[0]) && types.length == fields.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < args.length; i++) {
					// Non-int parameters get the raw text; a non-numeric field for an int throws
					// NumberFormatException.
					args[i] = types[i] == int.class ? (Object) Integer.valueOf(fields[i + 1]) : fields[i + 1];
				}
				System.out.println(fields[0] + " returned " + method.invoke(activity, args));
				// Runs what the call posted, such as dialog work, before the test ends.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new IllegalArgumentException("MainActivity has no public method " + fields[0] + " taking " + (fields.length - 1) + " values");
	}
}
