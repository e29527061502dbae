/*
 * Each public request forwards to the Game singleton with a listener from toLua, which fixes the
 * request's tag: 350 for login, 351 for logout, 352 for payment. The listener passes the
 * framework's code and message to NativeInterFace.PushEventLua.
 */
package org.jallano.lie;

import android.app.Activity;

import com.game.framework.java.Game;

import java.util.Map;

/**
 * Hands login, logout and payment to the framework. Each result goes back to Lua under the
 * request's tag as "code#message".
 */
public class AnySdkInterFace {
	private static final int HANDLER_ANYSDK_USERLOGIN  = 350;
	private static final int HANDLER_ANYSDK_USERLOGOUT = 351;
	private static final int HANDLER_ANYSDK_PAY        = 352;
	static private AnySdkInterFace instance = null;
	public static AnySdkInterFace getInstance() {
		if (instance == null) {
			instance = new AnySdkInterFace();
		}
		return instance;
	}

	public void InitAnySdk(Activity activity) {
		Game.getInstance().init(activity);
	}

	public void login() {
		Game.getInstance().login(toLua(HANDLER_ANYSDK_USERLOGIN));
	}

	public void logout() {
		Game.getInstance().logout(toLua(HANDLER_ANYSDK_USERLOGOUT));
	}

	public void payForProduct(Map<String, String> info) {
		Game.getInstance().payForProduct(info, toLua(HANDLER_ANYSDK_PAY));
	}

	/**
	 * Each listener captures its own tag, so every result lands under the request that caused it.
	 * For example, code 1 with "unpaid: gem100" reaches Lua under 352 as "1#unpaid: gem100".
	 */
	private Game.Listener toLua(final int tag) {
		return new Game.Listener() {
			@Override
			public void onResult(int code, String msg) {
				NativeInterFace.getInstance().PushEventLua(tag, Integer.toString(code), msg);
			}
		};
	}
}
