package org.androidpushinfo;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the push service, which reads its server from the "DemoPushService" preferences.
 */
public class ServiceManagers {
	private Context context;

	public ServiceManagers(Context context) {
		this.context = context;
	}

	public void startService() {
		context.startService(new Intent(context, DemoPushService.class));
	}
}
