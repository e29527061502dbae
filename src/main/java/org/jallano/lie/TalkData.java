/*
 * Wraps tenddata analytics calls behind a lazily created singleton, converting string arguments
 * into the numeric types the analytics API takes.
 */
package org.jallano.lie;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

public class TalkData {
	static private TalkData instance = null;
	public static TalkData getInstance() {
		if (instance == null) {
			instance = new TalkData();
		}
		return instance;
	}
	
	/**
	 * Reports only when both amounts are non-null; they are parsed with Double.parseDouble, so a
	 * non-numeric string throws NumberFormatException to the caller.
	 */
	public void onChargeRequest(String str_orderid, String str_OrderName, String str_CurrencyNums, String str_CurrencyType, String str_PayNums, String PayMethod) {
		if(str_CurrencyNums != null && str_PayNums != null) {
			TDGAVirtualCurrency.onChargeRequest(str_orderid, str_OrderName, Double.parseDouble(str_CurrencyNums), str_CurrencyType, Double.parseDouble(str_PayNums), PayMethod);
		} 
	}
	
	public void onChargeSuccess(String orderId) {
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	/**
	 * itemNums must be an integer string and itemPrice a decimal one; a null count or price skips
	 * the report.
	 */
	public void onPurchase(String itemName, String itemNums, String itemPrice) {
		if(itemNums != null && itemPrice != null) {
			TDGAItem.onPurchase(itemName, Integer.parseInt(itemNums), Double.parseDouble(itemPrice));
		}
	}
	
	/**
	 * Every account set here is marked REGISTERED; name, level and server are applied only when
	 * non-null, and Level must parse as an int.
	 */
	public void setTDUserInfo(String AccountId, String AccountName, String Level, String gameServer) {
		TDGAAccount account = TDGAAccount.setAccount(AccountId);
		account.setAccountType(TDGAAccount.AccountType.REGISTERED);
		if(AccountName != null) {
			account.setAccountName(AccountName);
		}
		if(Level != null) {
			account.setLevel(Integer.parseInt(Level));
	    }
	    if(gameServer != null) {
	    	account.setGameServer(gameServer);
 	    }
	}

	/**
	 * Records the mission as begun and then completed back to back in the same call.
	 */
	public void taskState(String str_TaskId) {
		TDGAMission.onBegin(str_TaskId);
		TDGAMission.onCompleted(str_TaskId);
	}
}
