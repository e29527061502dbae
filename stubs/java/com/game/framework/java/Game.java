/*
 * Stand-in for the login and payment framework (a sign-in and billing service that is not rebuilt
 * here). Its answers are plain: a login is refused, a logout succeeds, a payment is unpaid.
 */
package com.game.framework.java;

import android.app.Activity;

import java.util.Map;

public class Game {
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;

	/** Hears the result of one request. */
	public interface Listener {
		void onResult(int code, String msg);
	}

	private static Game instance = null;
	private Activity activity;

	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void login(Listener listener) {
		listener.onResult(FAIL, "login refused: no account service");
	}

	public void logout(Listener listener) {
		listener.onResult(SUCCESS, "logged out");
	}

	public void payForProduct(Map<String, String> info, Listener listener) {
		listener.onResult(FAIL, "unpaid: " + info.get("Product_Id"));
	}

	public void release() {
		activity = null;
	}
}
