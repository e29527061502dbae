package org.jallano.lie;

import android.app.Activity;

import com.tendcloud.tenddata.TalkingDataGA;

/**
 * Starts TalkingData's game analytics with sgl.APP_ID, on the channel "juhe".
 */
public class AdvertisementSDK {
	static private AdvertisementSDK instance = null;
	public static AdvertisementSDK getInstance() {
		if (instance == null) {
			instance = new AdvertisementSDK();
		}
		return instance;
	}

	public void Init(Activity activity) {
		TalkingDataGA.init(activity, sgl.APP_ID, "juhe");
	}
}
