/*
 * Runs the push service against a loopback server socket. registerServerPushInfo saves the server
 * and starts the service once handle runs it, and the test then drives the service's start command
 * itself. The test accepts the connection, checks that the first line is the saved device id, and
 * sends two lines. Notifications are posted from the service's own thread, so the test polls until
 * both appear.
 */
package org.jallano.lie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.androidpushinfo.DemoPushService;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

public class PushTest extends StartedGame {
	@Test
	public void pushServerLinesBecomeNotifications() throws Exception {
		// Port 0 lets the system pick a free port; a backlog of 1 is enough for the single device.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accept waits at most 10 seconds, so a service that never connects fails the test
			// instead of hanging it.
			server.setSoTimeout(10000);
			sgl.registerServerPushInfo("127.0.0.1", Integer.toString(server.getLocalPort()), "/push");
			handle();
			Intent start = shadowOf(activity).getNextStartedService();
			Robolectric.buildService(DemoPushService.class, start).create().startCommand(0, 1);
			// Leaving this block closes the connection, which ends the service's read loop.
			try (Socket device = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(device.getInputStream(), "UTF-8"));
				assertEquals(activity.getSharedPreferences("DemoPushService", 0).getString("deviceID", null), in.readLine());
				PrintWriter out = new PrintWriter(device.getOutputStream(), true);
				out.println("Event starts");
				out.println("Gift arrived");
			}
		}
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// Polls up to 100 times at 50 ms, about 5 seconds in all, until two notifications exist.
		for (int i = 0; i < 100 && shown.size() < 2; i++) {
			Thread.sleep(50);
			shown = shadowOf(manager).getAllNotifications();
		}
		assertEquals(2, shown.size());
		// The title is the app's label, which show loads from the application info.
		assertEquals("Juhe", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Event starts", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Gift arrived", shown.get(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
