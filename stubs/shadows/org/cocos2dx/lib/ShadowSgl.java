/*
 * Stand-in for the game's native library "game" (the cocos2d-x engine and the Lua scripts), as
 * Robolectric shadows: sgl's static block no longer loads the library, and each native method
 * prints its call and keeps it in calls, as "name(arg, arg)".
 */
package org.cocos2dx.lib;

import org.jallano.lie.sgl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@Implements(sgl.class)
public class ShadowSgl extends ShadowActivity {
	public static final List<String> calls = new ArrayList<String>();

	static void call(String name, Object... args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			line.append(i == 0 ? "" : ", ").append(args[i]);
		}
		String text = line.append(')').toString();
		System.out.println("native " + text);
		calls.add(text);
	}

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	public static void ExitGame() {
		call("ExitGame");
	}
}
