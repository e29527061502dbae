/*
 * Stand-in for the login and payment framework's lifecycle hooks (a sign-in and billing service
 * that is not rebuilt here). It only keeps the name of each hook that is called, in order.
 */
package com.game.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
	public static final List<String> calls = new ArrayList<String>();

	public static void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + requestCode); }
	public static void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
	public static void onRestart() { calls.add("onRestart"); }
	public static void onStart() { calls.add("onStart"); }
	public static void onStop() { calls.add("onStop"); }
	public static void onBackPressed() { calls.add("onBackPressed"); }
	public static void onPause() { calls.add("onPause"); }
	public static void onResume() { calls.add("onResume"); }
	public static void onDestroy() { calls.add("onDestroy"); }
	public static void onRestoreInstanceState(Bundle savedInstanceState) { calls.add("onRestoreInstanceState"); }
	public static void onSaveInstanceState(Bundle outState) { calls.add("onSaveInstanceState"); }
	public static void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
}
