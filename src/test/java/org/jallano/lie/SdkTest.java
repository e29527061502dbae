/*
 * Checks that the game's SDK bridges deliver their data. Framework answers for tags 350 to 352
 * come back as Lua events. TalkData's string arguments become typed TalkingData events. A crash
 * log file becomes exactly one Umeng report.
 */
package org.jallano.lie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.ShadowSgl;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class SdkTest extends StartedGame {
	@Test
	public void anySdkResultsReachLua() {
		// Game refuses the login, accepts the logout and leaves the payment unpaid, each under its
		// own tag.
		sgl.CalledByLuaWithTag("350", "null");
		sgl.CalledByLuaWithTag("351", "null");
		// The comma-separated order fields; the reply names gem100, so that is the value the
		// framework received as Product_Id.
		sgl.CalledByLuaWithTag("352", "gem100,Gems,6,1,100 gems,gem,10,r1,Hero,5,0,1,,s1,Server 1,ext,x");
		handle();
		// Only the last three records are compared, because launching the game records native
		// calls too.
		assertEquals(Arrays.asList(
				"PushLuaEvent(350, 1#login refused: no account service)",
				"PushLuaEvent(351, 0#logged out)",
				"PushLuaEvent(352, 1#unpaid: gem100)"), ShadowSgl.calls.subList(ShadowSgl.calls.size() - 3, ShadowSgl.calls.size()));
	}

	@Test
	public void talkDataEventsReachTalkingData() {
		// Clearing appId first proves that initAdvertisementSDK sets it again; events are recorded
		// only while appId is set.
		TalkingDataGA.appId = null;
		sgl.initAdvertisementSDK();
		handle();
		assertEquals(sgl.APP_ID, TalkingDataGA.appId);

		TalkData td = TalkData.getInstance();
		td.onChargeRequest("o1", "Gems", "100", "gem", "6", "card");
		td.onChargeSuccess("o1");
		td.onPurchase("sword", "3", "2.5");
		td.taskState("t1");
		td.setTDUserInfo("u1", "Hero", "12", "s1");
		// String amounts are parsed: "100" and "6" become doubles, "3" becomes an int count and
		// "2.5" a price. One taskState call records both a begin and a completion.
		assertEquals(Arrays.asList(
				Arrays.asList("onChargeRequest", "o1", "Gems", 100.0, "gem", 6.0, "card"),
				Arrays.asList("onChargeSuccess", "o1"),
				Arrays.asList("onPurchase", "sword", 3, 2.5),
				Arrays.asList("onBegin", "t1"),
				Arrays.asList("onCompleted", "t1"),
				Arrays.asList("setAccount", "u1")), TalkingDataGA.events);
		TDGAAccount account = TDGAAccount.current;
		assertEquals(TDGAAccount.AccountType.REGISTERED, account.accountType);
		assertEquals("Hero", account.accountName);
		assertEquals(12, account.level);
		assertEquals("s1", account.gameServer);
	}

	@Test
	public void talkDataAmountRules() {
		// A null amount makes both calls record nothing instead of throwing.
		TalkData.getInstance().onChargeRequest("o1", "Gems", null, "gem", "6", "card");
		TalkData.getInstance().onPurchase("sword", "3", null);
		assertTrue(TalkingDataGA.events.isEmpty());
		try {
			// The count must be a whole number, so "3.0" throws NumberFormatException.
			TalkData.getInstance().onPurchase("sword", "3.0", "2.5");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void nativeCrashLogReachesUmeng() throws Exception {
		File log = File.createTempFile("crash", ".log");
		log.deleteOnExit();
		Files.write(log.toPath(), "SIGSEGV in main".getBytes("UTF-8"));
		sgl.callNativeCrashReport("11", "1.2.3", log.getPath());
		// This path names no file, so the read fails and is only logged, which leaves exactly one
		// report.
		sgl.callNativeCrashReport("11", "1.2.3", new File(log.getParent(), "none.log").getPath());
		handle();
		assertEquals(1, MobclickAgent.reports.size());
		assertTrue(MobclickAgent.reports.get(0).contains("1.2.3"));
		assertTrue(MobclickAgent.reports.get(0).contains("SIGSEGV in main"));
	}
}
