/*
 * onStartCommand reads the server address and device id from private preferences, creates the
 * notification channel, and hands the connection to a new thread. On that thread, listen writes
 * the id as one UTF-8 line and passes each line it receives to show, which posts it under a new
 * id. The socket field is shared between that thread and onDestroy, whose close ends a blocked
 * read and so ends the loop. The service stops itself when preferences are incomplete, when the
 * server closes the stream, or when connecting or parsing the port fails.
 */
package org.androidpushinfo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Registers the device id with the push server named in the "DemoPushService" preferences, then
 * shows each line that the server sends as a notification, until the server closes.
 */
public class DemoPushService extends Service {
	private static final String TAG = "DemoPushService";
	private static final String CHANNEL = "push";
	/**
	 * Written by the listener thread and read by onDestroy on the main thread; volatile makes the
	 * new socket visible there.
	 */
	private volatile Socket socket;
	/**
	 * Only show changes this, on the listener thread. Pre-increment makes the first id 1 and gives
	 * each later line a new id, so notifications stack instead of replacing one another.
	 */
	private int notificationId = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it runs only through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences settings = getSharedPreferences("DemoPushService", MODE_PRIVATE);
		final String host = settings.getString("hostId", null);
		final String port = settings.getString("portNum", null);
		final String deviceId = settings.getString("deviceID", null);
		// All three keys are required. If any is missing the service stops at once, and
		// START_NOT_STICKY keeps the system from restarting it.
		if (host == null || port == null || deviceId == null) {
			Log.e(TAG, "no push server or device id: " + host + ":" + port + " " + deviceId);
			stopSelf();
			return START_NOT_STICKY;
		}
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
				new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
		// Socket I/O would block the main thread, so the connection runs on its own thread and
		// onStartCommand returns at once.
		new Thread() {
			@Override
			public void run() {
				listen(host, port, deviceId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void listen(String host, String port, String deviceId) {
		try {
			// Integer.parseInt("8080") gives 8080; a non-number throws NumberFormatException,
			// which is caught below together with connection errors.
			socket = new Socket(host, Integer.parseInt(port));
			OutputStream out = socket.getOutputStream();
			// The trailing newline closes the id as one line, so a line-based reader on the server
			// gets it whole.
			out.write((deviceId + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			// readLine blocks until a line arrives and returns null once the server closes. When
			// onDestroy closes the socket, the read throws instead, which also ends the loop.
			for (String line; (line = in.readLine()) != null; ) {
				show(line);
			}
			socket.close();
		} catch (IOException | NumberFormatException e) {
			Log.e(TAG, "push server " + host + ":" + port, e);
		}
		// Reached on a normal close and on a caught failure alike, so the service stops when its
		// connection ends.
		stopSelf();
	}

	private void show(String text) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(this, CHANNEL)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setContentText(text)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.build();
		manager.notify(++notificationId, notification);
	}

	@Override
	public void onDestroy() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "closing", e);
		}
		super.onDestroy();
	}
}
