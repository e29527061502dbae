/*
 * Gathers device and network details for native code and handles store-update prompts. init must
 * supply the Activity first, because every instance method that queries system services,
 * preferences or the package manager reads that field. Most set* methods read one device value and
 * pass it to a matching native receiver only when it is present; setSDCardExist always sends
 * either a path or "false". GetDeviceId instead derives a 16-character hex id and caches it in
 * shared preferences. GardeToApp uses a Bundle flag to decide whether to open the store page
 * directly or ask the user first.
 */
package org.jallano.lie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import xtby.jallano.juhe.R;

public class common {
	static private common instance = null;
	static common getInstance() {
		if (null == instance) {
			instance = new common();
		}
		return instance;
	}
	private Activity activity;
	/**
	 * Native receivers; each takes one string produced by the matching set method below.
	 */
	public static native void sdCardExist(String path);
	public static native void nativeReceiveMac(String deviceId);
	public static native void nativeReceiveIMEI(String deviceId);
	public static native void nativeReceiveDeviceName(String deviceId);
	public static native void nativeReceiveTelephone(String deviceId);
	public static native void nativeReceiveAndroidId(String deviceId);
	public static native void CallGooglePlayGardeBack();

	public void init(Activity activity) {
		this.activity = activity;
	}
	public void setDeviceName() {
		String model = Build.MODEL;
		if(model != null && !model.equals("") && model.length() != 0)
		{
			Log.e("deviceName",model);
			nativeReceiveDeviceName(model);
		}
	}
	public void setTelePhone() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
		String num = tm.getLine1Number(); 
		if(num != null && !num.equals("") && num.length() != 0)
		{
			Log.e("TelePhone",num);
			nativeReceiveTelephone(num);
		}

	}
	public void setAndroidId() {
		String androidId = android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID); 

		if(androidId != null && !androidId.equals("") && androidId.length() != 0)
		{
			Log.e("androidId",androidId);
			nativeReceiveAndroidId(androidId);
		}
	}
	public void setIMEI() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);  
		String deviceId = tm.getDeviceId();  
		if(deviceId != null && !deviceId.equals("") && deviceId.length() != 0)
		{
			Log.e("IMEI",deviceId);
			nativeReceiveIMEI(deviceId);
		}
	}
	public void setMacAddress() {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo info = wifi.getConnectionInfo();  	
		if(null != info.getMacAddress())
		{
			String mac = info.getMacAddress();
			Log.e("-------String -----mac",mac);
			nativeReceiveMac(mac);
		}
	}
	/**
	 * Passes the external storage path when the state is MEDIA_MOUNTED, and otherwise the literal
	 * string "false", so the native side gets a value either way.
	 */
	public void setSDCardExist() {
		String path;
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			path = android.os.Environment.getExternalStorageDirectory().getPath();
			sdCardExist(path);
		}
		else
		{
			sdCardExist("false");
		}
	}
	
	/**
	 * Returns -1 when any exception is thrown inside the try. It returns 0 when the active network
	 * is unavailable or when neither link is connecting or connected, 1 for mobile and 2 for wifi.
	 */
	public int CheckNetworkState() {
		int flag = -1;
		
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		
			// A wifi-only device has no mobile network info.
			NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			State gprs = mobile == null ? null : mobile.getState();
			State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			
			if(!connectivityManager.getActiveNetworkInfo().isAvailable()) {
				Log.e("NewWorkInfo-------", "\u6d93\u5d85\u5f72\u9422\ue7d2\u7d12\u951b\u4f8a\u7d12\u951b\u4f8a\u7d12");
				flag = 0;
			} else if(gprs == State.CONNECTED || gprs == State.CONNECTING) {
				Log.e("NewWorkInfo-------", "mobile\u951b\u4f8a\u7d12\u951b\u4f8a\u7d12");
				flag = 1;
			} else if(wifi == State.CONNECTED || wifi == State.CONNECTING) {
				Log.e("NewWorkInfo-------", "wifi\u951b\u4f8a\u7d12\u951b\u4f8a\u7d12");
				flag = 2;
			} else {
				flag = 0;
			}
		
		} catch (Exception e) {
		}
		return flag;
	}
	
	public void GetDeviceId() {

		SharedPreferences settings = activity.getSharedPreferences("DemoPushService", Context.MODE_PRIVATE); 
		String UniqueID = settings.getString("deviceID", null);
		// The id is computed only once and stored under "deviceID"; later calls just log the
		// stored value, and the result is not sent to native code here.
		if(UniqueID == null) {
			String androidId = android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID); 
			
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);  
			String deviceId = tm.getDeviceId();  

			WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);  
			WifiInfo info = wifi.getConnectionInfo();  	

			// Each appended digit is a build string's length modulo 10, so a 12-character value
			// gives 2; with the prefix, the result is fifteen characters.
			String m_szDevIDShort = "35" + //we make this look like a valid IMEI 
					Build.BOARD.length()%10 + Build.BRAND.length()%10 + 
					Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
					Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
					Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
					Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
					Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
					Build.USER.length()%10 ; //13 digits 

			// Absent parts such as a null IMEI or MAC are concatenated as the text "null", so the
			// hashed string still builds.
			String newDeviceId = deviceId + m_szDevIDShort + androidId ;
			String mac = info.getMacAddress();
			newDeviceId = newDeviceId + mac;
			//compute md5 
			MessageDigest m = null;   
			try {
				m = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}  
			m.update(newDeviceId.getBytes(),0,newDeviceId.length());   
			//get md5 bytes   
			byte p_md5Data[] = m.digest();
			//create a hex string
			String m_szUniqueID = new String();
			for (int i=0;i<p_md5Data.length;i++) {
				// Masks to 0-255 and left-pads single hex digits: a byte of 0x0A gives "0a", so
				// the 16-byte MD5 always yields 32 hex characters.
				int b =  (0xFF & p_md5Data[i]);
				if (b <= 0xF)
					m_szUniqueID+="0";
				m_szUniqueID+=Integer.toHexString(b); 		
			}
			// Keeps characters 8 to 23 of the 32, giving a 16-character uppercase id.
			m_szUniqueID = m_szUniqueID.substring(8, 24);
			m_szUniqueID = m_szUniqueID.toUpperCase();
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("deviceID", m_szUniqueID);
			editor.commit();
		}else {
			Log.e("-------String -----getUniqueID", UniqueID);
		}
	} 
	
	private void CallGooglePlay ( String appUrl ) {
		try {
			String gpUrl = "market://details?";
			PackageManager pkManager = activity.getPackageManager();
			List<PackageInfo> pkgAppsList = pkManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
			  
			for (int i = 0; i < pkgAppsList.size(); i ++) {
				String name = pkgAppsList.get(i).packageName;
				
				 if(name.equals("com.android.vending")){   
					  Uri uri = Uri.parse(gpUrl + appUrl.substring(appUrl.indexOf("id="), appUrl.length()));
					  
					  Intent localIntent = new Intent("android.intent.action.VIEW", uri);
		              localIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		              localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		              activity.startActivity(localIntent);
		              // Returns after the first match, so the fallback intent below is not also
		              // started.
		              return;
				 }   
			}
			Intent intent = new Intent("android.intent.action.VIEW" , android.net.Uri.parse(appUrl));
			activity.startActivity(intent);
		}  catch (Exception e ) {
			Intent intent = new Intent("android.intent.action.VIEW" , android.net.Uri.parse(appUrl));
			activity.startActivity(intent);
		}
	}

    /**
     * msg.obj must be a Bundle holding googleplayAppUrl and upDateFlagString. A flag that does not
     * parse as an int throws NumberFormatException, and values other than 0 and 1 do nothing.
     */
    public void GardeToApp (Message msg) {
		Bundle b = (Bundle)msg.obj;
		// Declared final because the anonymous click listener below captures it.
		final String googleplayAppUrl = b.getString("googleplayAppUrl");
		String upDateFlag = b.getString("upDateFlagString");
		
		
		// Flag 0 opens the store without asking, then notifies native code through
		// CallGooglePlayGardeBack.
		if ( Integer.parseInt(upDateFlag) == 0) {
			CallGooglePlay(googleplayAppUrl);
    		
    		CallGooglePlayGardeBack();
		} else if (Integer.parseInt(upDateFlag) == 1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);

            alert.setMessage(R.string.upDate_Content);
            alert.setTitle(R.string.upDate_Title);
            // The positive button, labelled with upDate_Cancle, dismisses the dialog and calls
            // sgl.exitGame.
            alert.setPositiveButton(R.string.upDate_Cancle, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {                
                    dialog.dismiss();
                    sgl.exitGame();
                }
            });
            
           // The negative button opens the store page without calling exitGame.
           alert.setNegativeButton(R.string.upDate_GoToShop, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CallGooglePlay(googleplayAppUrl);
                }
            });

           alert.create().show();
		}
    }
}
