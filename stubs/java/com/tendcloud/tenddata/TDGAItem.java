/* Stand-in for TalkingData's item purchases: see TalkingDataGA. */
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int number, double price) {
		TalkingDataGA.track("onPurchase", item, number, price);
	}
}
