package org.jallano.lie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.framework.PluginWrapper;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.ShadowSgl;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each test starts with sgl launched as Android does, and with the stand-ins' records empty. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedGame {
	sgl activity;

	@Before
	public void launch() {
		ShadowSgl.calls.clear();
		PluginWrapper.calls.clear();
		TalkingDataGA.events.clear();
		MobclickAgent.reports.clear();
		activity = Robolectric.buildActivity(sgl.class).setup().get();
	}

	/** Runs what the static entry points posted to sgl's handler. */
	static void handle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String lastNativeCall() {
		return ShadowSgl.calls.get(ShadowSgl.calls.size() - 1);
	}
}
