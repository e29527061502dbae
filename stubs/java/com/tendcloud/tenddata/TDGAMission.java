/* Stand-in for TalkingData's missions: see TalkingDataGA. */
package com.tendcloud.tenddata;

public class TDGAMission {
	public static void onBegin(String missionId) {
		TalkingDataGA.track("onBegin", missionId);
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.track("onCompleted", missionId);
	}
}
