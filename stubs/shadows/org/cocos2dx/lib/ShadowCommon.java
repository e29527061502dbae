/* Stand-in for the native library "game": common's native methods. See ShadowSgl. */
package org.cocos2dx.lib;

import org.jallano.lie.common;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric swaps in these bodies only when this shadow is listed in the test's configuration of
 * shadows.
 */
@Implements(common.class)
public class ShadowCommon {
	@Implementation
	public static void sdCardExist(String path) { ShadowSgl.call("sdCardExist", path); }

	@Implementation
	public static void nativeReceiveMac(String deviceId) { ShadowSgl.call("nativeReceiveMac", deviceId); }

	@Implementation
	public static void nativeReceiveIMEI(String deviceId) { ShadowSgl.call("nativeReceiveIMEI", deviceId); }

	@Implementation
	public static void nativeReceiveDeviceName(String deviceId) { ShadowSgl.call("nativeReceiveDeviceName", deviceId); }

	@Implementation
	public static void nativeReceiveTelephone(String deviceId) { ShadowSgl.call("nativeReceiveTelephone", deviceId); }

	@Implementation
	public static void nativeReceiveAndroidId(String deviceId) { ShadowSgl.call("nativeReceiveAndroidId", deviceId); }

	@Implementation
	public static void CallGooglePlayGardeBack() { ShadowSgl.call("CallGooglePlayGardeBack"); }
}
