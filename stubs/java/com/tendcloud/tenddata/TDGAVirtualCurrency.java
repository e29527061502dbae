/* Stand-in for TalkingData's virtual-currency charges: see TalkingDataGA. */
package com.tendcloud.tenddata;

/**
 * Charges are only recorded locally, never sent to TalkingData.
 */
public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String orderName, double currencyAmount, String currencyType,
			double payAmount, String payMethod) {
		TalkingDataGA.track("onChargeRequest", orderId, orderName, currencyAmount, currencyType, payAmount, payMethod);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.track("onChargeSuccess", orderId);
	}
}
