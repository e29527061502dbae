/*
 * Stand-in for TalkingData's game analytics SDK: nothing leaves the machine. Once init has run,
 * each event is kept in order, as its name followed by its values.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TalkingDataGA {
	public static String appId;
	public static String channelId;
	public static Context resumed;
	public static final List<List<Object>> events = new ArrayList<List<Object>>();

	public static void init(Context context, String appId, String channelId) {
		TalkingDataGA.appId = appId;
		TalkingDataGA.channelId = channelId;
	}

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}

	static void track(Object... event) {
		if (appId != null) {
			events.add(Arrays.asList(event));
		}
	}
}
