package org.jallano.lie;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Sends the crash log that native code left behind to Umeng, headed by the game's version.
 */
public class CrashReport {
	public static void getlog(String version, String filepath) {
		try {
			String log = new String(Files.readAllBytes(Paths.get(filepath)), StandardCharsets.UTF_8);
			MobclickAgent.reportError(Cocos2dxActivity.getContext(), "version: " + version + "\n" + log);
		} catch (IOException e) {
			Log.e("CrashReport", "no crash log at " + filepath, e);
		}
	}
}
