/*
 * Hosts the Cocos2d-x game, whose native library is loaded when the class loads, and bridges
 * native or script calls to Android work. Static entry points pack their arguments into a Message,
 * usually with a Bundle, and post it to one static Handler that onCreate creates before the
 * superclass starts. The handler's switch runs each request on the main thread: web view, crash
 * log upload, Google Play billing, store redirect, ad setup and push service start. Any code
 * without its own case goes to NativeInterFace.Dispatch. Lifecycle callbacks are passed to
 * PluginWrapper and the analytics SDKs, and a back key press opens an exit dialog that ends in the
 * native ExitGame.
 */
package org.jallano.lie;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.game.framework.PluginWrapper;
import com.game.framework.java.Game;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import org.androidpushinfo.ServiceManagers;
import org.cocos2dx.lib.Cocos2dxActivity;

import xtby.jallano.juhe.R;

public class sgl extends Cocos2dxActivity{
	private static final String TAG = "SGL";
	public static final String APP_ID = "YOUR_APP_ID";
	final static int AUTHORIZE_ACTIVITY_RESULT_CODE = 0xfaCe;
	/**
	 * onActivityResult compares requestCode with this value, and only a match is handed to
	 * GoogleplayBilling.
	 */
	final static int GOOGLE_PAY_ACTIVITY_RESULT_CODE = 10001;
	static boolean WebViewOpened = false;
	
	/**
	 * These are msg.what values. CalledByLuaWithTag parses its tag string into the same space, so
	 * a tag of "9" reaches the billing-init case just as GooglePlayBillingInit does. Every number
	 * here must stay distinct.
	 */
	private static final int HANDLER_OPEN_WEBVIEW = 3;
	private static final int HANDLER_OPEN_FACEBOOK = 4;
	private static final int HANDLER_SHRE_FACEBOOK = 5;
	private static final int HANDLER_OPEN_FACEBOOKASKFRIEND = 6;
	private static final int HANDLER_GOOGLE_PAYMENT = 7;
	private static final int HANDLER_GOOGLE_PAYMENT_SUCCESS = 8;
	private static final int HANDLER_GOOGLE_PAYMENT_INIT = 9;
	private static final int HANDLER_OPEN_GARDETOAPK = 10;
	private static final int HANDLER_NATIVE_CRASHREPORT = 11;
	private static final int HANDLER_INIT_ADVERTISEMENT = 12;
	
	/**
	 * No case in the switch tests 301, so messages with this code fall through to
	 * NativeInterFace.Dispatch.
	 */
	private static final int HANDLER_ANFENG_LOGIN = 301;
	
	private static final int HANDLER_CALL_NHNRECHARGE = 13;
	private static final int HANDLER_CALL_PUSHINFO = 14;
	private static final int HANDLER_ADVERTISEMENT_CPE_ACTION = 15;
	
	//TW
	private static final int HANDLER_ADVERTISEMENT_FACEBOOK_INIT_TW = 100;
	private static final int HANDLER_ADVERTISEMENT_INMOBI_INIT_TW = 101;
    private static final int HANDLER_ADVERTISEMENT_MM_INIT_TW = 102;
    private static final int HANDLER_ADVERTISEMENT_TAPJOY_INIT_TW = 103;
    private static final int HANDLER_ADVERTISEMENT_APPDRIVER_INIT_TW = 104;
	/**
	 * All static senders share this field. Each call to InitSglHander replaces it, so messages go
	 * to the handler created most recently. Any sender called before onCreate has run finds it
	 * null.
	 */
	private static Handler handler;
	private SharedPreferences mPrefs;
	
	static {
		// Loads libgame.so when the class is first used, so native methods such as ExitGame
		// resolve before any call to them.
		System.loadLibrary("game");
	}
    
	public static native void ExitGame();  
    
    /**
     * Message code 13 has no case, so this Bundle with keys orderKey and payLoadKey is handed
     * unchanged to NativeInterFace.Dispatch.
     */
    public static void CallNhnRecharge(String orderKey, final String payLoadKey) {
    	Bundle b = new Bundle();
    	b.putString("orderKey", orderKey);
    	b.putString("payLoadKey", payLoadKey);
    	Message msg = handler.obtainMessage(HANDLER_CALL_NHNRECHARGE, b);
    	handler.sendMessage(msg);
    }
    
    public static void registerServerPushInfo(final String hostKey, final String portKey,
    		final String pushUrlKey) {
    	Bundle b = new Bundle();
    	b.putString("hostKey", hostKey);
    	b.putString("portKey", portKey);
    	b.putString("pushUrlKey", pushUrlKey);
    	Message msg = handler.obtainMessage(HANDLER_CALL_PUSHINFO, b);
    	handler.sendMessage(msg);
    }
    
    /**
     * This message carries no obj, so the default case passes a null Bundle to Dispatch.
     */
    public static void Advertisement_CPE_Action() {
    	Message msg_advertisement = handler.obtainMessage(HANDLER_ADVERTISEMENT_CPE_ACTION);
    	handler.sendMessage(msg_advertisement);	
    }
    
    
     /**
     * CalledByLuaWithTag Lua 调用 Java 的入口：tag 为消息编号，ParamContent 为逗号连接的参数串（最后一项不传递）
     * @param tag 消息编号
     * @param ParamContent 参数串
     */
    
    public static void CalledByLuaWithTag( String tag, final String ParamContent) {
    	Log.i("CalledByLuaWithTag", tag);
    	Log.i("CalledByLuaWithTag ", "ParamContent = " + ParamContent);
    	// String.split drops trailing empty strings. "a,b,end" gives three items, while "a,b,"
    	// gives only two, so the last real value is then the one left out.
    	String[] mpramContent = ParamContent.split(",");
    	Bundle b = new Bundle();
    	// Only the literal text "null" counts as no arguments, and an empty Bundle is sent. A null
    	// reference would already have thrown at split above.
    	if (ParamContent.equals("null")){
    		Message msg = handler.obtainMessage(Integer.parseInt(tag), b);
    		handler.sendMessage(msg);
    		return;
    	}
    	// Keys are 1-based strings. For "a,b,end" the loop runs for i = 0 and 1, storing "1"="a"
    	// and "2"="b", and "end" is never stored.
    	for (int i=0; i<mpramContent.length - 1; i++)
    	{
    		b.putString(Integer.toString(i+1), mpramContent[i]);
    	}
    	
    	// A tag that is not a decimal integer makes parseInt throw NumberFormatException, and
    	// nothing is sent.
    	Message msg = handler.obtainMessage(Integer.parseInt(tag), b);
    	handler.sendMessage(msg);
    }
    
	
    @SuppressLint("HandlerLeak")
	public void InitSglHander()
    {
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread inside onCreate. Cases therefore run on the UI thread, wherever the static sender
        // was called from.
        handler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		switch (msg.what) {
		            case HANDLER_OPEN_WEBVIEW:
		            	// callWebView posts the URL as a bare String, not a Bundle, so this cast
		            	// matches only that sender.
		            	String permessage = (String)msg.obj;
			            Intent i = new Intent().setClass(sgl.this, WebViewActivity.class);
			            i.putExtra("urladdress", permessage);
			            startActivity(i);
		            	break;
		            	
		            case HANDLER_NATIVE_CRASHREPORT:
		            	Bundle bundle_crash = (Bundle)msg.obj;
		            	final String TAG_crash = "HANDLER_NATIVE_CRASHREPORT";
		            	String signalId = bundle_crash.getString("signalId");
		            	String version =  bundle_crash.getString("version");
		            	String filepath = bundle_crash.getString("Url");
		            	Log.e(TAG_crash, signalId);
		            	// The log path arrives under the key "Url", the key callNativeCrashReport
		            	// stores it under. signalId is only logged.
		            	CrashReport.getlog(version,filepath);
		            	break;
		            	
		            case HANDLER_SHRE_FACEBOOK:
		            	break;
		            	
		            case HANDLER_OPEN_FACEBOOKASKFRIEND:
		            	break;
		            	
		            case HANDLER_OPEN_FACEBOOK:

		            	break;
		            	
		            case HANDLER_GOOGLE_PAYMENT:
		            	
		            	Bundle bundle_googlePayment = (Bundle)msg.obj;
		            	String orderId = bundle_googlePayment.getString("orderId");
		            	String payload = bundle_googlePayment.getString("payload");
	            		Log.e("HANDLER_GOOGLE_PAYMENT", "HANDLER_GOOGLE_PAYMENT");
		            	GoogleplayBilling.getInstance().Payment(orderId, payload);
		            	break;
		            	
		            case HANDLER_GOOGLE_PAYMENT_SUCCESS:
	            		Log.e("HANDLER_GOOGLE_PAYMENT_SUCCESS", "HANDLER_GOOGLE_PAYMENT_SUCCESS");
		            	GoogleplayBilling.getInstance().GameServerPaymentSuccess();
		            	break;
		            	
		            case HANDLER_GOOGLE_PAYMENT_INIT:
		            	
		            	Bundle bundle_googlePaymentinit = (Bundle)msg.obj;
		            	String orderHead = bundle_googlePaymentinit.getString("orderHead");
		            	String count = bundle_googlePaymentinit.getString("count");
		            	String publicKey = bundle_googlePaymentinit.getString("publicKey");
	            		Log.e("HANDLER_GOOGLE_PAYMENT_INIT", "HANDLER_GOOGLE_PAYMENT_INIT");
		            	GoogleplayBilling.getInstance().Init(sgl.this, orderHead, count, publicKey);
		            	break;
		            	
		            case HANDLER_OPEN_GARDETOAPK:		            			
		            	common.getInstance().GardeToApp(msg);
		            	break;
			            
		            case HANDLER_INIT_ADVERTISEMENT:
		            	
		            	AdvertisementSDK.getInstance().Init(sgl.this);
		            	break;
		            
		            case HANDLER_CALL_PUSHINFO:
		            {
		            	Bundle b_pushinfo = (Bundle)msg.obj;
		            	String hostKey = b_pushinfo.getString("hostKey");
		            	String portKey = b_pushinfo.getString("portKey");
		            	
		            	// The host and port are stored in the "DemoPushService" preferences.
		            	// commit writes them synchronously, so they are saved before the service
		            	// below is started.
		            	SharedPreferences mdemo = sgl.this.getSharedPreferences("DemoPushService", MODE_PRIVATE);
						SharedPreferences.Editor editor = mdemo.edit();
						editor.putString("hostId", hostKey);
						editor.putString("portNum", portKey);
						editor.commit();
						
						// A new ServiceManagers is built for every push-info message, and
						// startService is called each time.
						ServiceManagers sManagers = new  ServiceManagers(sgl.this);
						sManagers.startService();
		            }
		            break;
		            	
		            // Tags without a case here, including 13, 15, 100–104 and 301, are forwarded.
		            // obj is null for messages posted without a payload, such as
		            // Advertisement_CPE_Action.
		            default:
		            	// Casting a null obj to Bundle succeeds, so payload-less messages reach
		            	// Dispatch with null.
		            	NativeInterFace.getInstance().Dispatch(msg.what, (Bundle)msg.obj, sgl.this);
		            	break;
        		}
        	}
        };
    }
    
	public void dialog() {
		Log.e("======enter dialog=======", "dialog");
		// The builder uses this activity as its context, so the dialog belongs to the game window.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.exit_content);
		builder.setTitle(R.string.eixt_title);
		builder.setPositiveButton(R.string.exit_ok,
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {								
						dialog.dismiss();
						// The dialog is dismissed first, then control goes to the native ExitGame
						// through exitGame.
						exitGame();
					}
				});		
		builder.setNegativeButton(R.string.exit_cancle,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	public static void exitGame() {      
    	sgl.ExitGame();  
	}
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		final int keyCode = event.getKeyCode();

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog opens only on the first key-down event of a press. Auto-repeat events
			// (repeat count above 0) and the key-up are skipped, so holding the key opens one
			// dialog.
			if (event.getAction() != KeyEvent.ACTION_UP && event.getRepeatCount() == 0)
				dialog();
		}
		// Back key events still reach the superclass after the dialog is shown, so the default
		// back handling runs as well.
		return super.dispatchKeyEvent(event);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PluginWrapper sees every activity result before the superclass, whatever the request
		// code.
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode)
		{
			case GOOGLE_PAY_ACTIVITY_RESULT_CODE:
				GoogleplayBilling.getInstance().onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
    
	public static void callFacebook() {
		Message msg = handler.obtainMessage(HANDLER_OPEN_FACEBOOK);
		handler.sendMessage(msg);
	}
	
	public static void shareToFaceBook(String nameKey, String captionKey, String descKey, String urlKey, String picUrlKey) {
		Bundle b = new Bundle();
		b.putString("nameKey", nameKey);
		b.putString("captionKey", captionKey);
		b.putString("descKey", descKey);
		b.putString("urlKey", urlKey);
		b.putString("picUrlKey", picUrlKey);
		Message msg = handler.obtainMessage(HANDLER_SHRE_FACEBOOK, b);
		handler.sendMessage(msg);
	}
	
	public static void FaceBookAskFriend(String reqMes) {
		Bundle b = new Bundle();
		b.putString("reqMes", reqMes);
		Message msg = handler.obtainMessage(HANDLER_OPEN_FACEBOOKASKFRIEND, b);
		handler.sendMessage(msg);
	}
	
	public static void callWebView(String webViewSrc) {
		// The String itself becomes msg.obj, and the web view case reads it as the URL extra.
		Message msg = handler.obtainMessage(HANDLER_OPEN_WEBVIEW, webViewSrc);
		handler.sendMessage(msg);
	}
	
    public static void CallGooglePlayShop(String googleplayAppUrl, String upDateFlagString) {
    	Bundle b = new Bundle();
    	b.putString("googleplayAppUrl", googleplayAppUrl);
    	b.putString("upDateFlagString", upDateFlagString);
		// The Bundle travels as the whole Message, and common.GardeToApp reads googleplayAppUrl
		// and upDateFlagString from it.
		Message msg = handler.obtainMessage(HANDLER_OPEN_GARDETOAPK, b);
		handler.sendMessage(msg);   	
    }
    
    public static void GooglePlayBillingInit(String orderHead, String count, String publicKey) {
    	Bundle b = new Bundle();
    	b.putString("orderHead", orderHead);
    	b.putString("count", count);
    	b.putString("publicKey", publicKey);
		Message msg = handler.obtainMessage(HANDLER_GOOGLE_PAYMENT_INIT, b);
		handler.sendMessage(msg);
    }
	
	public static void callGooglePlayBilling(String orderId, String payload) {
    	Bundle b = new Bundle();
    	b.putString("orderId", orderId);
    	b.putString("payload", payload);
		Message msg = handler.obtainMessage(HANDLER_GOOGLE_PAYMENT, b);
		handler.sendMessage(msg);
	}
	
    public static void GooglePlayBillingSuccess() {
		Message msg = handler.obtainMessage(HANDLER_GOOGLE_PAYMENT_SUCCESS);
		handler.sendMessage(msg);
    }
    
    public static void callNativeCrashReport(String signalId, String version, String url) {
    	Bundle b = new Bundle();
    	b.putString("signalId", signalId);
    	b.putString("version", version);
    	b.putString("Url", url);
		Message msg = handler.obtainMessage(HANDLER_NATIVE_CRASHREPORT, b);
		handler.sendMessage(msg);
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		PluginWrapper.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	
    public static void initAdvertisementSDK()
    {
    	Message msg = handler.obtainMessage(HANDLER_INIT_ADVERTISEMENT);
    	handler.sendMessage(msg);
    }
    
	@Override 
	protected void onRestart() {
		PluginWrapper.onRestart();
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		PluginWrapper.onStart();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		PluginWrapper.onStop();
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		PluginWrapper.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	public void onPause() {
		// The superclass pauses first, then the Umeng and TalkingData sessions and PluginWrapper.
		// onResume calls the same SDKs in a different order.
		super.onPause();
        MobclickAgent.onPause(this);	 
        TalkingDataGA.onPause(this);  
		PluginWrapper.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Plugins, the Game singleton and billing are released only after the superclass has
		// finished its own teardown.
		PluginWrapper.onDestroy();
		Game.getInstance().release();
		GoogleplayBilling.getInstance().onDestroy();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		PluginWrapper.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		PluginWrapper.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		PluginWrapper.onResume();
	    TalkingDataGA.onResume(this);
	}
	
	
	public static long getJavaMemory()
	{
		Runtime run = Runtime.getRuntime();
		// totalMemory is the heap the VM has currently reserved, free space included, not the
		// amount actually in use.
		return run.totalMemory();
	}
	
    public static int getNewWorkState() {
    	// The network state code comes from common.CheckNetworkState and is returned unchanged.
    	return common.getInstance().CheckNetworkState();
    }
    
	protected void onCreate(Bundle savedInstanceState) {
		// The handler must exist before anything in onCreate, or native code started by the
		// superclass, posts a message.
		//初始化handler
		InitSglHander();
		super.onCreate(savedInstanceState);
		
		System.out.print("jallano---------------------------------------------------------jallano");
		//初始化java和android接口
		common.getInstance().init(this);
		common.getInstance().GetDeviceId();
		common.getInstance().setAndroidId();
		common.getInstance().setMacAddress();
		common.getInstance().setTelePhone();
		common.getInstance().setIMEI();
		common.getInstance().setDeviceName();
		common.getInstance().setSDCardExist();
		 // The ad SDK is set up directly here. Message 12 (initAdvertisementSDK) calls the same
		 // Init again whenever it is sent.
		 AdvertisementSDK.getInstance().Init(this);
		 AnySdkInterFace.getInstance().InitAnySdk(this);
		 MobclickAgent.onError(this);
		 MobclickAgent.setDebugMode(false);
	}
}
