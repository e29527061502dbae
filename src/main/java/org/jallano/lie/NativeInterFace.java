/*
 * Routes numeric request codes to handlers and forwards events to native Lua code. Dispatch reads
 * positional strings from a Bundle and calls the AnySdkInterFace singleton for the login, logout
 * and pay codes. The pay code repackages sixteen Bundle entries into a named map. The PushEventLua
 * overloads join their string arguments with '#' and hand the result, with an event id, to the
 * native PushLuaEvent.
 */
package org.jallano.lie;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeInterFace {
	/**
	 * Request codes compared in Dispatch; only 19, 350, 351 and 352 have a case there, so any
	 * other code reaches the default branch and does nothing.
	 */
	private static final int HANDLER_ADVERTISEMENT_APPSFLYER_PAY_TW  = 201; 
	private static NativeInterFace instance = null;
	private static final int HANDLER_ADVERTISEMENT_FACEBOOK_INIT_TW  = 100;
	private static final int HANDLER_ADVERTISEMENT_INMOBI_INIT_TW    = 101;
	private static final int HANDLER_ADVERTISEMENT_MM_INIT_TW        = 102;
	private static final int HANDLER_ADVERTISEMENT_TAPJOY_INIT_TW    = 103;
	private static final int HANDLER_ADVERTISEMENT_APPDRIVER_INIT_TW = 104;
	private static final int HANDLER_KOR_TSTORE_INIT                 = 18;
	private static final int HANDLER_KOR_TSTORE_PAYMENT              = 19;
	private static final int HANDLER_ANYSDK_USERLOGIN                = 350;
	private static final int HANDLER_ANYSDK_USERLOGOUT               = 351;
	private static final int HANDLER_ANYSDK_PAY                      = 352;
	/**
	 * Implemented in native code; every PushEventLua overload ends here with a single '#'-joined
	 * string.
	 */
	public static native void PushLuaEvent( int event, String para );
	
	/**
	 * Creates one shared instance on the first call and returns that same instance afterwards.
	 */
	public static NativeInterFace getInstance() {
		if (instance == null) {
			instance = new NativeInterFace();
		}
		return instance;
	}
	
	
	/**
	 * Picks the action by iCode; bundle values are read by string keys that hold positions, and cx
	 * is not read in any branch.
	 */
	public void Dispatch( int iCode, Bundle bundle, Context cx)
	{
		switch (iCode) {
		case HANDLER_KOR_TSTORE_PAYMENT:
		{
			Log.i("TSTORE", bundle.getString("1"));
			break;
		}
		case HANDLER_ANYSDK_USERLOGIN:
		{
			AnySdkInterFace.getInstance().login();
			break;
		}
		case HANDLER_ANYSDK_USERLOGOUT:
		{
			AnySdkInterFace.getInstance().logout();
			break;
		}
		case HANDLER_ANYSDK_PAY:
		{
			// Bundle keys "1" through "16" map in order to the named fields the pay call expects,
			// so the sender must fill positions in this order; an absent key puts a null value
			// into the map.
			Map<String , String> mInfo = new HashMap<String, String>();
			mInfo.put("Product_Id", bundle.getString("1"));
			mInfo.put("Product_Name", bundle.getString("2"));
			mInfo.put("Product_Price", bundle.getString("3"));
			mInfo.put("Product_Count", bundle.getString("4"));
			mInfo.put("Product_Desc", bundle.getString("5"));
			mInfo.put("Coin_Name", bundle.getString("6"));
			mInfo.put("Coin_Rate", bundle.getString("7"));
			mInfo.put("Role_Id", bundle.getString("8"));
			mInfo.put("Role_Name", bundle.getString("9"));
			mInfo.put("Role_Grade", bundle.getString("10"));
			mInfo.put("Role_Balance", bundle.getString("11"));
			mInfo.put("Vip_Level", bundle.getString("12"));
			mInfo.put("Party_Name", bundle.getString("13"));
			mInfo.put("Server_Id", bundle.getString("14"));
			mInfo.put("Server_Name", bundle.getString("15"));
			mInfo.put("EXT", bundle.getString("16"));
			AnySdkInterFace.getInstance().payForProduct(mInfo);
			break;
		}
		default:
			break;
		}
		
	}

	public void PushEventLua(int event, String para) {
		PushLuaEvent(event, para);
	}
	/**
	 * Joins two values as para1#para2; a null argument is concatenated as the text "null", so
	 * ("a", null) sends "a#null".
	 */
	public void PushEventLua(int event, String para1, String para2) {
		String temp = "";
		temp += (para1 + "#");
		temp += para2;
		PushLuaEvent(event, temp);
	}
	public void PushEventLua(int event, String para1, String para2, String para3) {
		String temp = "";
		temp += (para1 + "#");
		temp += (para2 + "#");
		temp += para3;
		PushLuaEvent(event, temp);
	}
	public void PushEventLua(int event, String para1, String para2, String para3, String para4) {
		String temp = "";
		temp += (para1 + "#");
		temp += (para2 + "#");
		temp += (para3 + "#");
		temp += para4;
		PushLuaEvent(event, temp);
	}
	public void PushEventLua(int event, String para1, String para2, String para3, String para4, String para5) {
		String temp = "";
		temp += (para1 + "#");
		temp += (para2 + "#");
		temp += (para3 + "#");
		temp += (para4 + "#");
		temp += para5;
		PushLuaEvent(event, temp);
	}
	/**
	 * Unlike the fixed-arity overloads, appends '#' after every element, including the last:
	 * ["a","b"] sends "a#b#", and an empty list sends an empty string.
	 */
	public void PushEventLua(int event, List<String> datas) {
		String temp = "";
		for(int i = 0 ; i < datas.size() ; i++)
		{
			temp += datas.get(i) + "#";
		}
		PushLuaEvent(event, temp);
	}

}
