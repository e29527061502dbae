package org.jallano.lie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: Robolectric launches sgl as Android does (create, start, resume), and
 * the native stand-in prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() {
		sgl activity = Robolectric.buildActivity(sgl.class).setup().get();
		System.out.println("\ndeviceID = "
				+ activity.getSharedPreferences("DemoPushService", 0).getString("deviceID", null));
	}
}
