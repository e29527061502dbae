/* Stand-in for the native library "game": NativeInterFace's native method. See ShadowSgl. */
package org.cocos2dx.lib;

import org.jallano.lie.NativeInterFace;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeInterFace.class)
public class ShadowNativeInterFace {
	@Implementation
	public static void PushLuaEvent(int event, String para) { ShadowSgl.call("PushLuaEvent", event, para); }
}
