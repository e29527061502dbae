/*
 * Before each test, the game is launched, a fresh 1024-bit RSA pair is made and its public half is
 * given to billing init, and the purchase screen for gem100 is started and captured. answer signs
 * the fixed PURCHASE JSON with a chosen private key and delivers it as the store's result to the
 * shadow activity. The tests then read what reached Lua from the last recorded native call, and
 * read consume requests from the services the activity started.
 */
package org.jallano.lie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

public class BillingTest extends StartedGame {
	static final String PURCHASE = "{\"productId\":\"gem100\",\"developerPayload\":\"p1\",\"purchaseToken\":\"tok1\"}";
	KeyPair key;
	Intent buy;

	@Before
	public void pay() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		key = generator.generateKeyPair();
		// NO_WRAP keeps the encoded key on one line, and the DEFAULT decoding in verify accepts
		// it.
		sgl.GooglePlayBillingInit("head", "1", Base64.encodeToString(key.getPublic().getEncoded(), Base64.NO_WRAP));
		sgl.callGooglePlayBilling("gem100", "p1");
		// The sgl entry points post their work to the main looper, so nothing has started until
		// handle runs it.
		handle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(sgl.GOOGLE_PAY_ACTIVITY_RESULT_CODE, started.requestCode);
		buy = started.intent;
	}

	/** The store's answer, as the host delivers it for request 10001. */
	String answer(int resultCode, PrivateKey signer) throws Exception {
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initSign(signer);
		sig.update(PURCHASE.getBytes("UTF-8"));
		String signature = Base64.encodeToString(sig.sign(), Base64.NO_WRAP);
		Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", signature);
		shadowOf(activity).receiveResult(buy, resultCode, data);
		return signature;
	}

	@Test
	public void payStartsThePurchaseScreen() {
		assertEquals("com.android.vending", buy.getPackage());
		assertEquals("gem100", buy.getStringExtra("ITEM_ID"));
		assertEquals("p1", buy.getStringExtra("DEVELOPER_PAYLOAD"));
	}

	@Test
	public void unpaidOrWronglySignedFails() throws Exception {
		// A cancelled result with no data fails before any signature check.
		shadowOf(activity).receiveResult(buy, Activity.RESULT_CANCELED, null);
		assertEquals("PushLuaEvent(7, failed)", lastNativeCall());
		// A key from an unrelated pair gives a well-formed but wrong signature, so verification
		// fails too.
		answer(Activity.RESULT_OK, KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		assertEquals("PushLuaEvent(7, failed)", lastNativeCall());
		// With nothing pending, the success call must start no consume service.
		sgl.GooglePlayBillingSuccess();
		handle();
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void paidPurchaseReachesLuaAndIsConsumedOnce() throws Exception {
		String signature = answer(Activity.RESULT_OK, key.getPrivate());
		// Status, purchase JSON and signature are joined with #.
		assertEquals("PushLuaEvent(7, paid#" + PURCHASE + "#" + signature + ")", lastNativeCall());
		// Called twice: only the first finds a pending purchase, so exactly one consume intent
		// appears.
		sgl.GooglePlayBillingSuccess();
		sgl.GooglePlayBillingSuccess();
		handle();
		Intent consume = shadowOf(activity).getNextStartedService();
		assertEquals("com.android.vending", consume.getPackage());
		// tok1 is the purchaseToken inside PURCHASE.
		assertEquals("tok1", consume.getStringExtra("purchaseToken"));
		assertNull(shadowOf(activity).getNextStartedService());
	}
}
