/*
 * Tests what the sgl activity does in a launched game. That covers what it sends to native code at
 * start, and how its lifecycle reaches the analytics SDKs and the framework. It also covers the
 * back-key exit prompt, the store and update flows, Lua tag routing, the # join of Lua events,
 * network state codes and the web view page. Static sgl entry points post to the main looper, so
 * each call is followed by handle before its effects are checked, and native calls are read from
 * ShadowSgl.calls, newest last.
 */
package org.jallano.lie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.framework.PluginWrapper;
import com.game.framework.java.Game;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.ShadowSgl;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

public class SglTest extends StartedGame {
	@Test
	public void startSendsDeviceToNativeAndStartsTheSdks() {
		// The device name comes from the Robolectric environment, and with no card mounted the
		// card check sends false.
		assertTrue(ShadowSgl.calls.contains("nativeReceiveDeviceName(robolectric)"));
		assertTrue(ShadowSgl.calls.contains("sdCardExist(false)"));
		String id = activity.getSharedPreferences("DemoPushService", 0).getString("deviceID", null);
		// The generated device id is 16 upper-case hex digits, cached in the push service's
		// preferences.
		assertTrue(id, id.matches("[0-9A-F]{16}"));
		assertSame(activity, Game.getInstance().getActivity());
		assertEquals(sgl.APP_ID, TalkingDataGA.appId);
		assertEquals("juhe", TalkingDataGA.channelId);

		// A mounted card sends its path, and the cached id stays as it was.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A second launch sees the mounted card and sends its path, but must keep the id already
		// cached.
		Robolectric.buildActivity(sgl.class).setup();
		assertEquals("sdCardExist(" + Environment.getExternalStorageDirectory().getPath() + ")", lastNativeCall());
		assertEquals(id, activity.getSharedPreferences("DemoPushService", 0).getString("deviceID", null));
	}

	@Test
	public void lifecycleReachesTheSdksAndDestroyReleasesTheFramework() {
		ActivityController<sgl> controller = Robolectric.buildActivity(sgl.class).setup();
		// Resuming hands the activity to both analytics SDKs, and pausing clears it again.
		assertSame(controller.get(), MobclickAgent.resumed);
		assertSame(controller.get(), TalkingDataGA.resumed);
		controller.pause().stop().destroy();
		assertNull(MobclickAgent.resumed);
		assertNull(TalkingDataGA.resumed);
		// containsAll ignores order and extra entries, so other recorded hooks do not matter.
		assertTrue(PluginWrapper.calls.containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onDestroy")));
		// Destroy releases the framework, which then holds no activity.
		assertNull(Game.getInstance().getActivity());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		// Only a fresh press opens the prompt: a key release and a repeated press with repeat
		// count 1 are both ignored.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage());
		// The negative button dismisses the prompt without sending ExitGame.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		handle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowSgl.calls.contains("ExitGame()"));

		// dialog opens the exit prompt directly, and its positive button exits through native
		// code.
		activity.dialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		handle();
		assertEquals("ExitGame()", lastNativeCall());
	}

	@Test
	public void shopOpensTheStorePage() {
		String url = "https://play.google.com/store/apps/details?id=xtby.jallano.juhe";
		// Flag "0" opens the store page. With no store app installed, the https URL itself is
		// opened and native code is told through CallGooglePlayGardeBack.
		sgl.CallGooglePlayShop(url, "0");
		handle();
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("CallGooglePlayGardeBack()", lastNativeCall());

		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(vending);
		sgl.CallGooglePlayShop(url, "0");
		handle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=xtby.jallano.juhe", store.getDataString());
		assertEquals("com.android.vending", store.getComponent().getPackageName());
	}

	@Test
	public void updateDialogExitsOrGoesToShop() {
		String url = "https://play.google.com/store/apps/details?id=xtby.jallano.juhe";
		// Flag "1" shows an update prompt first: negative opens the store page without exiting,
		// positive exits the game.
		sgl.CallGooglePlayShop(url, "1");
		handle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		handle();
		assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(ShadowSgl.calls.contains("ExitGame()"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		handle();
		assertEquals("ExitGame()", lastNativeCall());
	}

	@Test
	public void luaTagsFallToNativeInterFace() {
		// Tag 19 reaches NativeInterFace, which logs the first comma field under TSTORE.
		sgl.CalledByLuaWithTag("19", "order,x");
		handle();
		assertEquals("order", ShadowLog.getLogsForTag("TSTORE").get(0).msg);
	}

	@Test
	public void pushEventLuaJoinsWithHash() {
		// Varargs are joined with # between items, while a list gets # after every item, so two
		// items end with a trailing #.
		NativeInterFace.getInstance().PushEventLua(5, "a", "b", "c");
		assertEquals("PushLuaEvent(5, a#b#c)", lastNativeCall());
		NativeInterFace.getInstance().PushEventLua(6, Arrays.asList("a", "b"));
		assertEquals("PushLuaEvent(6, a#b#)", lastNativeCall());
	}

	@Test
	public void networkStateAndMemory() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default network gives 1, an active Wi-Fi network gives 2 even once the mobile entry
		// is gone, and no active network gives -1.
		assertEquals(1, sgl.getNewWorkState());
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals(2, sgl.getNewWorkState());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(2, sgl.getNewWorkState());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(-1, sgl.getNewWorkState());
		assertTrue(sgl.getJavaMemory() > 0);
	}

	@Test
	public void webViewShowsThePage() {
		// The web view activity takes its URL from the started intent and keeps sgl.WebViewOpened
		// true until it is destroyed.
		sgl.callWebView("https://example.com/notice");
		handle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		WebView view = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/notice", shadowOf(view).getLastLoadedUrl());
		assertTrue(sgl.WebViewOpened);
		page.destroy();
		assertFalse(sgl.WebViewOpened);
	}
}
