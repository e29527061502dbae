/*
 * Stand-in for Umeng's analytics: nothing leaves the machine. It keeps the session's context and
 * each error report where tests can read them.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	public static Context resumed;
	public static final List<String> reports = new ArrayList<String>();
	private static boolean debug = false;
	private static boolean catching = false;

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void reportError(Context context, String error) {
		if (debug) {
			Log.d("MobclickAgent", error);
		}
		reports.add(error);
	}

	/** Crash reports: an uncaught exception is kept as a report, then goes to the old handler. */
	public static void onError(final Context context) {
		if (catching) {
			return;
		}
		catching = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				reportError(context, trace.toString());
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}
}
