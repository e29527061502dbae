/*
 * Init stores the activity and Base64 public key that Payment and verify use, so it must run
 * first. Payment starts the store's purchase screen, and the host must pass the store's answer to
 * onActivityResult. That method verifies the signature and only then keeps the purchase as pending
 * and tells Lua. GameServerPaymentSuccess reads the purchaseToken from the pending JSON and starts
 * the store's consume service; a second call finds nothing pending and does nothing.
 */
package org.jallano.lie;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Google Play's in-app billing. Lua hears under tag 7: "paid#purchase data#signature" once a
 * signed purchase verifies against the public key, "failed" otherwise. The purchase stays pending
 * until the game server has credited it, then it is consumed.
 */
public class GoogleplayBilling {
	private static final String TAG = "GoogleplayBilling";
	private static final String VENDING = "com.android.vending";
	private static final int HANDLER_GOOGLE_PAYMENT = 7;
	static private GoogleplayBilling instance = null;
	public static GoogleplayBilling getInstance() {
		if (instance == null) {
			instance = new GoogleplayBilling();
		}
		return instance;
	}
	private Activity activity;
	private String publicKey;
	/**
	 * Holds the purchase JSON from the last verified answer until GameServerPaymentSuccess or
	 * onDestroy clears it.
	 */
	private String pendingPurchase;

	public void Init(Activity activity, String orderHead, String count, String publicKey) {
		this.activity = activity;
		this.publicKey = publicKey;
	}

	public void Payment(String orderId, String payload) {
		// The intent targets the store package explicitly, and its result comes back under
		// sgl.GOOGLE_PAY_ACTIVITY_RESULT_CODE.
		Intent buy = new Intent(VENDING + ".billing.PURCHASE").setPackage(VENDING);
		buy.putExtra("ITEM_ID", orderId);
		buy.putExtra("DEVELOPER_PAYLOAD", payload);
		activity.startActivityForResult(buy, sgl.GOOGLE_PAY_ACTIVITY_RESULT_CODE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled purchase can arrive with no data; both values then stay null. A non-OK
		// result short-circuits to "failed" before verify runs.
		String purchase = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (resultCode == Activity.RESULT_OK && verify(purchase, signature)) {
			pendingPurchase = purchase;
			NativeInterFace.getInstance().PushEventLua(HANDLER_GOOGLE_PAYMENT, "paid", purchase, signature);
		} else {
			NativeInterFace.getInstance().PushEventLua(HANDLER_GOOGLE_PAYMENT, "failed");
		}
	}

	/**
	 * Decodes the X.509 key, then checks a SHA1withRSA signature over the purchase's UTF-8 bytes.
	 * Any exception, such as a null purchase or signature, a malformed key or bad Base64, counts
	 * as unverified.
	 */
	private boolean verify(String purchase, String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(purchase.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "purchase not verified", e);
			return false;
		}
	}

	public void GameServerPaymentSuccess() {
		if (pendingPurchase == null) {
			return;
		}
		try {
			// If the JSON lacks purchaseToken, getString throws and the failure is logged.
			String token = new JSONObject(pendingPurchase).getString("purchaseToken");
			activity.startService(new Intent(VENDING + ".billing.CONSUME").setPackage(VENDING)
					.putExtra("purchaseToken", token));
		} catch (Exception e) {
			Log.e(TAG, "purchase not consumed", e);
		}
		// Cleared even when consuming failed, so repeated success calls cannot consume the same
		// purchase twice.
		pendingPurchase = null;
	}

	public void onDestroy() {
		activity = null;
		pendingPurchase = null;
	}
}
