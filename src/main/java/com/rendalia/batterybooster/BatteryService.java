/*
 * Runs in the background, watches battery, screen and call-state broadcasts, and while the device
 * charges decides whether this process should add a full-screen TopView overlay through the
 * WindowManager. ACTION_BATTERY_CHANGED updates the shared batteryState in place along with its
 * charge-time estimate. ACTION_SCREEN_ON while charging restarts the service with the
 * charge-status extra, and onStartCommand then calls showTopView. showTopView gates on the ad
 * library state, the region, several stored flags, a remote BoostConfig and a ranking of sibling
 * packages. The config comes from prefs or a bundled asset in onCreate and is refreshed every
 * three hours, while an hourly task may switch display back on after the user turned it off.
 * Removal always goes through close, whether it is triggered by screen off, an incoming ring or
 * the overlay itself through the listener.
 */
package com.rendalia.batterybooster;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLibrary;
import unnamed.AsyncCallback;
import unnamed.BatteryState;
import unnamed.ChannelUtils;
import unnamed.DebugLog;
import unnamed.EventManager;
import unnamed.HttpUtil;
import unnamed.OverlayState;
import unnamed.PackageUtils;
import unnamed.PrefUtils;
import unnamed.TaskScheduler;
import unnamed.UrlConfig;

/**
 * Implements TopView.TopViewListener so the overlay can ask the service to close it and can read
 * the live battery state.
 */
public class BatteryService extends Service implements TopView.TopViewListener{
	
	private static final String TAG = "BatteryService";
	
	private static final String BATTERYTAG = "batteryBooster";
	
	/**
	 * Set to true only after the overlay has been added and reset in close; it is static so other
	 * code can read it without an instance.
	 */
	public static boolean isTopViewShowing = false;

	private static BatteryService instance = null;
	
	/**
	 * channel, installChannel and mtaId are overwritten on every start that has a non-null intent,
	 * and each becomes null when its extra is absent.
	 */
	public static String channel = "";
	/**
	 * 安装渠道号
	 */
	public static String installChannel = "";
	
	/**
	 * 上传mta的id
	 */
	public static String mtaId = "";

	/**
	 * Intent extra key. onStartCommand reads -1 when it is missing, and only the value 0 leads to
	 * showTopView.
	 */
	public static final String RECEIVE_ACTION_CHARGE_STATUS = "action_charge_status";
	
	/**
	 * Broadcast just before a new overlay is created; the dismiss and show actions below bracket
	 * the overlay's lifetime.
	 */
	public static final String KILL_SYSTERMLOCKSCREEN_ACTION = "kill_systemlockscreen_action";
	
	/**
	 * These package names are compared against the current process name and looked up for
	 * installed version codes when deciding which process owns the overlay.
	 */
	private static final String SWIFTWIFI_NAME = "mobi.zennora.toolbox";
	private static final String KEYBOARD_PKG_NAME = "com.rendalia.ime.latin.flash"; 
	private static final String WIFILITE_NAME="mobi.zennora.lite";
	private static final String YELLOWBOOSTER_NAME="mobi.yellow.booster";
	private static final String BROWSER_NAME = "mobi.flame.browser";
	private PhoneStateListener phoneStateListener;
	private TelephonyManager telephonyManager;

	private BatteryState batteryState = null;

	private boolean wasScreenOff = false;

	private TopView topView = null;

	private WindowManager windowManager = null;

	private BoostConfig config;

	/**
	 * Runs both configTask and pullControlTask and is shut down in onDestroy.
	 */
	private TaskScheduler scheduler = new TaskScheduler(
			"PullControlConfig", 3);

	/**
	 * Bound to the looper of the thread that constructs the service, and handed to
	 * scheduleRepeating for both repeating tasks.
	 */
	private final Handler handler = new Handler();

	public static final String DISMISS_BATTERYBOOSTER_ACTION = "dismiss_batterybooster_action";
	public static final String SHOW_BATTERYBOOSTER_ACTION = "show_batterybooster_action";
	
	/**
	 * Removed from the window manager on screen off and in close when it is attached; no code here
	 * assigns it.
	 */
	private View stubView;
	
	/**
	 * Wall-clock milliseconds at which the overlay was added; screen-off and close report elapsed
	 * display time relative to it.
	 */
	private long showStartTime;
	
	/**
	 * Each of these five lookups returns Integer.MAX_VALUE when the package is not installed, so a
	 * "version < threshold" test treats an absent package as up to date rather than outdated.
	 */
	private int getSwiftWifiVersion(){
		int version = Integer.MAX_VALUE;
		try{
			version = getApplicationContext().getPackageManager().getPackageInfo(SWIFTWIFI_NAME, 0).versionCode;
		}catch(PackageManager.NameNotFoundException e){
			
		}
		return version;
	}
	
	private int getKeyboardVersion(){
		int version = Integer.MAX_VALUE;
		try{
			version = getApplicationContext().getPackageManager().getPackageInfo(KEYBOARD_PKG_NAME, 0).versionCode;
		}catch(PackageManager.NameNotFoundException e){
			
		}
		return version;
	}
	
	private int getWifiLiteVersion(){
		int version = Integer.MAX_VALUE;
		try{
			version = getApplicationContext().getPackageManager().getPackageInfo(WIFILITE_NAME, 0).versionCode;
		}catch(PackageManager.NameNotFoundException e){
			
		}
		return version;
	}
	
	private int getYellowBoosterVersion(){
		int version = Integer.MAX_VALUE;
		try{
			version = getApplicationContext().getPackageManager().getPackageInfo(YELLOWBOOSTER_NAME, 0).versionCode;
		}catch(PackageManager.NameNotFoundException e){
			
		}
		return version;
	}
	
	private int getBrowserVersion(){
		int version = Integer.MAX_VALUE;
		try{
			version = getApplicationContext().getPackageManager().getPackageInfo(BROWSER_NAME, 0).versionCode;
		}catch(PackageManager.NameNotFoundException e){
			
		}
		return version;
	}

	/**
	 * 获取当前进程名称
	 */
	private String getCurrentProcessName(Context context) {
		// Matches this process's pid against the running-process list and returns null when the
		// list is null or nothing matches; isHighProcessPriority treats a null name specially.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		if(mActivityManager.getRunningAppProcesses() != null){
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
					.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return null;
	}

	/**
	 * 距上次拉取超过3小时则拉取config文件
	 */
	private void checkConfigInterval() {
		// control_lasttime is stored in seconds by configTask, and 0 before any successful pull,
		// so the first call always schedules a pull.
		long lastTime = PrefUtils.getLong(
				getApplicationContext(),
				"boost_pref_key",
				"control_lasttime", 0L);
		long currentTime = System.currentTimeMillis() / 1000;
		DebugLog.log("BatteryService", "time interval = "
				+ String.valueOf(currentTime - lastTime));
		// Math.abs also triggers a pull when the clock has moved backwards. With 3*60*60 = 10800
		// s, last = 1000 and now = 12000 give a gap of 11000 > 10800, so configTask is scheduled
		// with delay 100.
		if (Math.abs(currentTime - lastTime) > 3 * 60 * 60) {
			scheduler.schedule(configTask, 100);
		}
	}

	/**
	 * 判断当前进程的优先级
	 */
	private boolean isHighProcessPriority() {
		// Decides whether this process, among the sibling packages sharing this service, is the
		// one allowed to show the overlay; false is the default.
		boolean result = false;
		
		String curProcessName = getCurrentProcessName(getApplicationContext());
	
		// In any process other than SWIFTWIFI_NAME, an installed SWIFTWIFI_NAME below 139 vetoes
		// display. Absent, it reads MAX_VALUE and passes.
		if(curProcessName!=null&&!curProcessName.equalsIgnoreCase(SWIFTWIFI_NAME))
		{
			int swiftVersion=getSwiftWifiVersion();
			if (swiftVersion< 139) {
				DebugLog.log("batteryBooster", "find low version wifi = "+swiftVersion);
				return result;
			}
		}
		
		// 为wifi进程并且键盘版本号低于加锁版本也显示充电
		if(curProcessName!=null&&curProcessName.equalsIgnoreCase(SWIFTWIFI_NAME)&&isKeyboardVersionLow())
		{
			DebugLog.log("batteryBooster", "且当前是wifi进程，且keyboard的版本号低于配置版本，那么wifi来显示充电");
			return true;
		}
		
		// wifi 键盘 都检查版本情况
		if(getSwiftWifiVersion() < config.wifiVersion||getKeyboardVersion()<config.keyboardVersion)
		{
			boolean wifiFirst=false;
			DebugLog.log("batteryBooster", "存在WiFi或keyboard低于配置版本");
			int wifiPos=config.pkgOrderList.indexOf(SWIFTWIFI_NAME);
			int keyboardPos=config.pkgOrderList.indexOf(KEYBOARD_PKG_NAME);
			
			if(wifiPos!=-1&&(keyboardPos==-1||wifiPos<keyboardPos))
			{
				wifiFirst=true;
			}
			
			DebugLog.log("batteryBooster", "wifi优先："+wifiFirst);
			
			// Every other named process is excluded in this branch; a null process name skips both
			// returns and falls through to the ranking loop below.
			if(curProcessName!=null&&!curProcessName.equalsIgnoreCase(SWIFTWIFI_NAME)&&!curProcessName.equalsIgnoreCase(KEYBOARD_PKG_NAME))
			{
				//不在安装列表或者均不存在 不显示
				DebugLog.log("batteryBooster", curProcessName+"不显示");
				return result;
			}
			else if(curProcessName!=null)
			{
				if(curProcessName.equalsIgnoreCase(SWIFTWIFI_NAME))
				{
					DebugLog.log("batteryBooster", "curProcessName.equalsIgnoreCase(SWIFTWIFI_NAME)");	
					return wifiFirst;
				}
				else if(curProcessName.equalsIgnoreCase(KEYBOARD_PKG_NAME))
				{
					DebugLog.log("batteryBooster", "curProcessName.equalsIgnoreCase(KEYBOARD_PKG_NAME)");	
					return wifiFirst?false:true;
				}
			}
		}
		else if(getWifiLiteVersion()<config.liteVersion||getYellowBoosterVersion()<config.boosterVersion||getBrowserVersion()<config.browserVersion)
		{
			//wifilite 或者 yellow 或者 browser版本低于配置版本，设置优先级
			DebugLog.log("batteryBooster", "存在wifiLite或yellow或browser低于默认配置，使用默认优先级");		
			String[] packages = {KEYBOARD_PKG_NAME,SWIFTWIFI_NAME,WIFILITE_NAME,YELLOWBOOSTER_NAME,BROWSER_NAME};
			
			config.pkgOrderList.clear();
			for(int i = 0;i< packages.length;i++)
			{
				config.pkgOrderList.add(packages[i]);
			}
		}
	
				ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
				activityManager.getRunningAppProcesses();
				
				// Running packages are used to cede to any higher-ranked package that is already
				// running.
				List<String> packageList = unnamed.PackageUtils.getRunningPackages();
				
					// The ranked list is walked in order. An entry equal to this process returns
					// true, and a running entry met first returns false. Example: order [A, B] in
					// process B with A running returns false at i = 0. An empty entry or an empty
					// list returns false.
					for (int i = 0; i < config.pkgOrderList.size(); i++) {
						String str = config.pkgOrderList.get(i);
	
						if (TextUtils.isEmpty(str)) {
							DebugLog.log("batteryBooster", "temp==null");
							return false;
						}
						
						if(curProcessName==null||curProcessName.equalsIgnoreCase(str))
						{
							DebugLog.log("batteryBooster", "return true");
							return true;
						}
						else if(curProcessName.contains(str))//皮肤包，多个，版本*从小到大
						{
							List<String> skinList = new ArrayList<String>();
							for(String temp:packageList)
							{
								if(temp.contains(str))
								{
									skinList.add(temp);
								}
							}
	
							Object[] obj = skinList.toArray();
							Arrays.sort(obj);
							if(obj.length == 0 || curProcessName.equalsIgnoreCase((String)obj[0]))
							{
								DebugLog.log("batteryBooster", "皮肤包显示:"+curProcessName);
								return true;
							}
							else
							{
								DebugLog.log("batteryBooster", "皮肤包不显示:"+curProcessName);
							    return false;
							}
						}
						
						for (String p : packageList) {
							if (p.equalsIgnoreCase(str) || p.contains(str)) {
								DebugLog.log("batteryBooster", "runPackage:"
										+ curProcessName + "ra:" + p);
								return false;
							}
						}		
					}
	
		// Reached when no entry matched this process and no ranked package was running ahead of
		// it.
		DebugLog.log("batteryBooster", "isHighProcessPrority end");
		return result;
	}

	/**
	 * 判断配置是否允许显示top view
	 */
	private boolean shouldShowTopView() {
		// Branches are tried in order and the first match wins, so region, the already-shown flag,
		// funcOpen and process priority all take precedence over the user's close choice.
		boolean result = false;
		if (isBlockedRegion()) {
			DebugLog.log(TAG, "BlockArea");
		} else if (PrefUtils.getBoolean(getApplicationContext(),
				"boost_pref_key", "is_ui_show", false)) {
			DebugLog.log(TAG, "UI is showing");
		} else if (!config.funcOpen) {
			DebugLog.log(TAG, "function close");
		} else if (!isHighProcessPriority()) {
			DebugLog.log(TAG, "no process prority");
		} else if (config.enforceCountIncreased) {
			DebugLog.log(TAG, "force triger");
			config.enforceCountIncreased = false;
			PrefUtils.putBoolean(getApplicationContext(),
					"boost_pref_key", "is_never_show",
					false);
			result = true;
		} else if (PrefUtils.getBoolean(getApplicationContext(),
				"boost_pref_key", "is_never_show", false)) {
			DebugLog.log(TAG, "close button");
		} else {
			DebugLog.log(TAG, "normal show");
			result = true;
		}

		return result;
	}

	/**
	 * Registered in onCreate for screen on/off, battery changes and the custom
	 * "battery_charge_out" action, and unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				DebugLog.log(TAG, "ACTION_SCREEN_ON");
				if (batteryState != null) {
					// Charging at screen-on restarts this service with charge status 0, which
					// routes through onStartCommand to showTopView.
					if (batteryState.isCharging) {
						wasScreenOff = false;
						Intent it = new Intent(context, BatteryService.class);
						it.putExtra(RECEIVE_ACTION_CHARGE_STATUS, 0);
						context.startService(it);
						EventManager.getInstance().dispatchEvent("newwificharge_power_connected", null, null, null);
					} else {
						// When not charging, the one-shot flag set by "battery_charge_out" after a
						// charging screen-off is consumed and the overlay is offered once more.
						boolean isShowClicked = PrefUtils.getBoolean(getApplicationContext(), "boost_pref_key", "wifi_charge_last_show_once", false);
						if(isShowClicked){
							PrefUtils.putBoolean(getApplicationContext(), "boost_pref_key", "wifi_charge_last_show_once", false);
							
							Intent it = new Intent(context, BatteryService.class);
							it.putExtra(RECEIVE_ACTION_CHARGE_STATUS, 0);
							context.startService(it);
							EventManager.getInstance().dispatchEvent("newwificharge_power_connected", null, null, null);
						}
					}
				}
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				if(stubView != null && stubView.getParent() != null){
					windowManager.removeView(stubView);
				}
				
				// A charging screen-off closes the overlay, records wasScreenOff for the
				// charge-out handler and reports the milliseconds shown.
				if (batteryState.isCharging) {
					close(true);
					wasScreenOff = true;
					Map<String, String> nameValuePairs = new HashMap<String, String>();
					nameValuePairs.put("time", ""+(System.currentTimeMillis()-showStartTime));
					EventManager.getInstance().dispatchEvent("UA_BatteryLeave", null, null, nameValuePairs);
				}
			} else if(action.equals("battery_charge_out")) {
				if(wasScreenOff) {
					PrefUtils.putBoolean(getApplicationContext(), "boost_pref_key", "wifi_charge_last_show_once", true);
				}
			} else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				// A full battery is rebroadcast as "battery_charge_full" before the state is
				// updated.
				if(status == BatteryManager.BATTERY_STATUS_FULL){
					Intent batteryFullIntent = new Intent();
					batteryFullIntent.setAction("battery_charge_full");
					context.sendBroadcast(batteryFullIntent);
				}
				
				// Locks on batteryState, which is assigned only in onCreate, so every update and
				// every reader that synchronizes on it shares the same monitor.
				synchronized (batteryState) {
					DebugLog.log(TAG, "reveive ACTION_BATTERY_CHANGED");
					int plugged = intent.getIntExtra(
							BatteryManager.EXTRA_PLUGGED, 0);
					boolean isCharging = isPlugged(intent.getIntExtra(
							BatteryManager.EXTRA_PLUGGED, 0));
					if (isCharging) {
						DebugLog.log(TAG, "find charging");
						BatteryState newState = new BatteryState();
						newState.level = intent.getIntExtra(
								BatteryManager.EXTRA_LEVEL, 0);
						newState.scale = intent.getIntExtra(
								BatteryManager.EXTRA_SCALE, 0);
						newState.voltage = intent.getIntExtra(
								BatteryManager.EXTRA_VOLTAGE, 0);
						newState.temperature = intent.getIntExtra(
								BatteryManager.EXTRA_TEMPERATURE, 0);
						newState.technology = intent
								.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
						newState.plugType = plugged;
						newState.isCharging = isCharging;
						newState.timestamp = SystemClock.elapsedRealtime();

						// batteryState still holds the previous reading at this point, which is
						// what makes this test a not-charging to charging transition.
						if (!batteryState.isCharging) {
							DebugLog.log(TAG, "no charge to charging");
						}
					} else {
						DebugLog.log(TAG, " charging to no charge");
						
						int level = intent.getIntExtra(
								BatteryManager.EXTRA_LEVEL, 0);
						int scale = intent.getIntExtra(
								BatteryManager.EXTRA_SCALE, 0);
						
						// The low-battery notice fires once when the level exactly equals the
						// mode's threshold (default "10"), and battery_low_notice_done blocks
						// repeats until the level rises above it. For mode "20": 20 notifies, 19
						// stays silent, 21 re-arms. Any other mode only clears the flag.
						String lowBatteryNoticeMode = PrefUtils.getString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "10");
						
						if("20".equals(lowBatteryNoticeMode)){
							if(level==20&&!PrefUtils.getBoolean(getApplicationContext(), "boost_pref_key", "battery_low_notice_done", false)){
								PrefUtils.putBoolean(getApplicationContext(), "boost_pref_key", "battery_low_notice_done", true);
								NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
								nBuilder.setSmallIcon(R.drawable.charge_notification_icon);
								nBuilder.setContentTitle(getApplicationContext().getString(R.string.charge_notice_fast_charge));
								// The percentage is level*100.0/scale cast to int, e.g. 20 of 100
								// shows 20; id 154321 makes each notice replace the previous one.
								nBuilder.setContentText(getApplicationContext().getString(R.string.charge_current_battery)+String.valueOf((int)(level*100.0/scale))+getApplicationContext().getString(R.string.charge_need_charge_soon));
								nBuilder.setAutoCancel(true);
								nBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
								notificationMgr.notify(154321, nBuilder.getNotification());
							}
							
							if(level>20){
								PrefUtils.putBoolean(getApplicationContext(), "boost_pref_key", "battery_low_notice_done", false);
							}
						}else if("10".equals(lowBatteryNoticeMode)){
							if(level==10&&!PrefUtils.getBoolean(getApplicationContext(), "boost_pref_key", "battery_low_notice_done", false)){
								PrefUtils.putBoolean(getApplicationContext(), "boost_pref_key", "battery_low_notice_done", true);
								NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
								nBuilder.setSmallIcon(R.drawable.charge_notification_icon);
								nBuilder.setContentTitle(getApplicationContext().getString(R.string.charge_notice_fast_charge));
								nBuilder.setContentText(getApplicationContext().getString(R.string.charge_current_battery)+String.valueOf((int)(level*100.0/scale))+getApplicationContext().getString(R.string.charge_need_charge_soon));
								nBuilder.setAutoCancel(true);
								nBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
								notificationMgr.notify(154321, nBuilder.getNotification());
							}
							
							if(level>10){
								PrefUtils.putBoolean(getApplicationContext(), "boost_pref_key", "battery_low_notice_done", false);
							}
						}else{
							PrefUtils.putBoolean(getApplicationContext(), "boost_pref_key", "battery_low_notice_done", false);
						}
					}

					// The shared object is updated in place so the overlay, which holds it via
					// getBatteryInfo, sees the new values; timestamp is -1 whenever it is not
					// charging.
					BatteryState oldState = batteryState;
					oldState.level = intent.getIntExtra(
							BatteryManager.EXTRA_LEVEL, 0);
					oldState.scale = intent.getIntExtra(
							BatteryManager.EXTRA_SCALE, 0);
					oldState.voltage = intent.getIntExtra(
							BatteryManager.EXTRA_VOLTAGE, 0);
					oldState.temperature = intent.getIntExtra(
							BatteryManager.EXTRA_TEMPERATURE, 0);
					oldState.technology = intent
							.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
					oldState.plugType = plugged;
					oldState.isCharging = isCharging;
					oldState.timestamp = oldState.isCharging ? SystemClock
							.elapsedRealtime() : -1L;

					DebugLog.log(TAG, String.valueOf(batteryState.level));

					updateBatteryEstimate(batteryState);
				}
			}
		}
	};
	
	/**
	 * Display is permitted unless is_never_show has been set by setAuthorized(false) or left set
	 * by the user.
	 */
	public static boolean isAuthorizedToShow(Context context)
	{
		return !PrefUtils.getBoolean(context,
				"boost_pref_key", "is_never_show", false);
	}
	
	/**
	 * Turning display off records last_close_time in the "battery" prefs, and pullControlTask
	 * measures its re-enable period from that value.
	 */
	public static void setAuthorized(Context context,boolean isauth)
	{
		if(!isauth)
		{
			DebugLog.log(TAG, "你居然把它关了！！！！");
			PrefUtils.putLong(context, "battery", "last_close_time", System.currentTimeMillis());
		}
		
		PrefUtils.putBoolean(context,
				"boost_pref_key", "is_never_show", !isauth);
	}
	
	/**
	 * Closes the overlay when the phone starts ringing; all other call states are ignored.
	 */
	class CallStateListener extends PhoneStateListener {
		
        /**
         * 当电话状态发生变化时，回调该方法；来电响铃时关闭TopView
         */
        @Override
        public void onCallStateChanged(int state,String incomingNumber) {
        	super.onCallStateChanged(state,incomingNumber);
            switch(state) {
                case TelephonyManager.CALL_STATE_RINGING: 
                	close(true);
                	break;
            }      
        }    
    }
	
	/**
	 * Holds the parsed remote settings. The field defaults apply until applyConfig succeeds, and
	 * because applyConfig assigns fields in sequence, a missing key leaves later fields at their
	 * previous values. It needs the outer service's context, so it can only be built once the
	 * service is attached.
	 */
	class BoostConfig {
		public BoostConfig() {
			pkgOrderList = new ArrayList<String>();
		}

		/*
		 * 配置版本号
		 */
		public String fileVersion;
		
		/*
		 * 包的优先级
		 */
		public ArrayList<String> pkgOrderList = null;

		/*
		 * 优化功能是否打开
		 */
		public boolean funcOpen = true;
		/*
		 * 可以弹出的次数
		 */
		public int enforceCount =  PrefUtils.getInt(
				getApplicationContext(),
				"boost_pref_key",
				"local_enforce_count", 0);
		/*
		 * 可以弹出的次数是否增加
		 */
		public boolean enforceCountIncreased = false;
		/*
		 * 是否有关闭按钮
		 */
		public boolean showCloseButton = true;

		public boolean iconShow = false;

		public boolean keyboardNameShow = false;

		/**
		 * Minimum version codes: a sibling installed below one of these counts as outdated in
		 * isHighProcessPriority.
		 */
		public int wifiVersion = 158;
		public int keyboardVersion = 1052;
		public int liteVersion = 7;
		public int boosterVersion = 18;
		public int browserVersion = 1003;
		
		public int gameCenterShow = 0;
		
		public boolean autoEnforce = true;
		/**
		 * Defaults in milliseconds: 172800000 is 48 hours before the first automatic re-enable,
		 * and 432000000 is 120 hours for each later one.
		 */
		public long firstEnforceOnTime = 172800000L;
		public long enforceOnTime = 432000000L;
		
		
		/**
		 * Returns "1.0.0" when no config is stored. Otherwise "data" holds a JSON string that is
		 * parsed a second time to read file_ver, and on any error the previously held fileVersion
		 * is returned.
		 */
		public String parseFileVersion(String controlString) {
			String version;
			if(controlString==null)
			{
				version="1.0.0";
			}
			else
			{
				try {
					String dataString = new JSONObject(controlString).getString("data");
					JSONObject configObject = new JSONObject(dataString);
					fileVersion = configObject.getString("file_ver");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				version = fileVersion;
			}

			return version;
		}

		/**
		 * A null string is ignored. The enforce count is compared against the stored count before
		 * the new count is saved.
		 */
		public void applyConfig(String controlString) {
			try {
				if(controlString!=null){
				JSONObject json = new JSONObject(controlString);
				String dataString = json.getString("data");
				JSONObject configObject = new JSONObject(dataString);

				int old_enforce_count =
						PrefUtils.getInt(
								getApplicationContext(),
								"boost_pref_key",
								"local_enforce_count", 0);
				DebugLog.log(TAG, "old_enforce_count = " + old_enforce_count);

				enforceCount = configObject.getInt("enforce_count");
				DebugLog.log(TAG, "new_enforce_count = " + enforceCount);

				funcOpen = configObject.getInt("func_open") == 1;
				showCloseButton = configObject.getInt("show_closebutton") == 1;

				iconShow = configObject.getInt("battery_icon_is_show") == 1;
				keyboardNameShow = json.optInt("keyboard_name_show") == 1;
				wifiVersion = configObject.getInt("wifi_version");
				
				keyboardVersion = configObject.getInt("keyboard_version");
				
				liteVersion = configObject.getInt("lite_version");
				
				boosterVersion = configObject.getInt("booster_version");
				
				browserVersion = configObject.getInt("browser_version");
				
				gameCenterShow = json.optInt("is_show_gameCenter", 0);
				PrefUtils.putInt(getApplicationContext(), "boost_pref_key", "is_show_gameCenter_random", gameCenterShow);
				
				
				// Forcing happens only when a count was stored before and the new one is larger:
				// stored 3 and new 4 gives true, while stored 0 and new 5 gives false.
				enforceCountIncreased = enforceCount > old_enforce_count&&old_enforce_count!=0;
				

				PrefUtils.putInt(
						getApplicationContext(),
						"boost_pref_key",
						"local_enforce_count", enforceCount);

				JSONArray jsonArr = configObject.getJSONArray("pkg_orderlist");
				pkgOrderList.clear();
				if(jsonArr!=null)
				{
					for (int i = 0; i < jsonArr.length(); i++) {
						pkgOrderList.add(jsonArr.getString(i));
					}
				}
				
				keyboardVersion = configObject.getInt("keyboard_version");
				
				// Pushes the new display flags to an overlay that is already on screen.
				if (topView != null) {
					topView.setIconAndNameShow(iconShow, keyboardNameShow);
				}
				
				autoEnforce = configObject.getInt("auto_enforce") == 1;
				firstEnforceOnTime = configObject.getLong("first_enforce_on_time");
				enforceOnTime = configObject.getLong("enforce_on_time");
				// The enforce settings are persisted in the "battery" prefs because
				// pullControlTask reads them from there rather than from this object.
				PrefUtils.putBoolean(getApplicationContext(), "battery", "auto_enforce", autoEnforce);
				PrefUtils.putLong(getApplicationContext(), "battery", "first_enforce_on_time", firstEnforceOnTime);
				PrefUtils.putLong(getApplicationContext(), "battery", "enforce_on_time", enforceOnTime);
			}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 更新充电剩余时间估计
	 */
	private void updateBatteryEstimate(BatteryState state) {
		// The estimate is in seconds, with a base of 4 hours or 2 hours on AC, scaled by the
		// fraction still missing. AC at level 50 of 100 gives 7200*0.5 = 3600. A scale of 0 yields
		// Infinity or NaN instead of throwing.
		int estimate = 4 * 60 * 60;
		switch (state.plugType) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			estimate = 2 * 60 * 60;
			break;
		default:
			break;
		}
		state.estimate = estimate * (1.0 - state.level * 1.0 / state.scale);
	}

	/*
	 * 初始化充电配置Url
	 */
	public static void buildConfigUrl(String prefix, int channelid, int moduleid, String pkgId) {
		// The URL ends in "file_ver=" so configTask can append the current file version; the skin
		// channel reads it from UrlConfig.
		UrlConfig.configUrl = prefix + "/p/config?pubid=" + channelid
				+ "&moduleid=" + moduleid + "&pkg_id=" + pkgId + "&file_ver=";
		DebugLog.log("batteryBooster", UrlConfig.configUrl);
	}

	/**
	 * 一些手机充电时，plugType是奇怪的取值 这里做个兼容处理
	 */
	private boolean isPlugged(int plugged) {
		// Single plug flags and the AC|USB|WIRELESS combination (1|2|4 = 7) count as charging; any
		// other combination, such as AC|USB = 3, counts as not plugged.
		boolean result = false;
		DebugLog.log(TAG, String.valueOf(plugged));
		switch (plugged) {
		case BatteryManager.BATTERY_PLUGGED_AC:
		case BatteryManager.BATTERY_PLUGGED_USB:
		case BatteryManager.BATTERY_PLUGGED_WIRELESS:
		case (BatteryManager.BATTERY_PLUGGED_AC
				| BatteryManager.BATTERY_PLUGGED_USB | BatteryManager.BATTERY_PLUGGED_WIRELESS):
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound and is driven only through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// last_close_time is seeded on the first start, so the automatic re-enable period also
		// counts from install when the user never closed anything.
		if(PrefUtils.getLong(getApplicationContext(), "battery", "last_close_time", 0L) == 0)
		{
			PrefUtils.putLong(getApplicationContext(), "battery", "last_close_time", System.currentTimeMillis());
		}
		
		// The ad library is initialised for the first channel check that matches; when none
		// matches it is not initialised here.
		if (ChannelUtils.isKeyboard(getApplicationContext())) {
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.KEYBOARD);
		}
		else if(ChannelUtils.isKeyboardLite(getApplicationContext()))
		{
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.KEYBOARD_LITE);
		}
		else if (ChannelUtils.isWifi(getApplicationContext())) {
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.WIFI);
		}
		else if(ChannelUtils.isWifiLite(getApplicationContext()))
		{
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.WIFI_LITE);
		}
		else if (ChannelUtils.isYellowBooster(getApplicationContext())) {
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.YELLOW);
		}
		else if(ChannelUtils.isBrowser(getApplicationContext()))
		{
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.BROWSER);
		}
		else if(ChannelUtils.isSkin(getApplicationContext()))
		{
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.SKIN);
		}
		else if(ChannelUtils.isKeyboardEmoji(getApplicationContext()))
		{
			AdLibrary.init(getApplicationContext(), AdLibrary.ModuleType.KEYBOARD_EMOJI);
		}
		
		instance = this;

		startForegroundCompat();
		// No overlay survives a service restart, so the "UI is showing" gate in shouldShowTopView
		// is reset here.
		PrefUtils.putBoolean(getApplicationContext(),"boost_pref_key", "is_ui_show", false);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		if (topView != null && topView.getParent() != null) {
			windowManager.removeView(topView);
			topView = null;
		}

		// batteryState has to exist before the receiver is registered, because the battery-change
		// handler synchronizes on it and ACTION_BATTERY_CHANGED is sticky.
		batteryState = new BatteryState();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("battery_charge_out");
		registerReceiver(batteryReceiver, filter);
		
		telephonyManager=(TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE); // 获取电话通讯服务  
        phoneStateListener=new CallStateListener(); // 创建一个监听对象，监听电话状态改变事件 
        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		
		config = new BoostConfig();
		// The last pulled config is used, or controlconfig.json from the assets when none is
		// stored.
		String value = PrefUtils.getString(
				getApplicationContext(),
				"boost_pref_key",
				"control_config", PackageUtils.readAsset(getApplicationContext(), "controlconfig.json"));
		config.applyConfig(value);
		// 负责拉取充电配置文件
		scheduler.scheduleRepeating(configTask, 100,
				3 * 60 * 60 * 1000, handler);
		// Both tasks start after delay 100; the config pull repeats every 10,800,000 ms (3 h) and
		// the auto-enable check every 3,600,000 ms (1 h).
		scheduler.scheduleRepeating(pullControlTask, 100,
				60 * 60 * 1000, handler);
	}
	
	private AsyncCallback<String> pullControlTask = new AsyncCallback<String>(
			"ScheduledPullControlInfo") {

		@Override
		public String call() {
			// Only has an effect when auto_enforce is stored true and the user has turned display
			// off.
			return checkAutoEnforce();
		}

		public String checkAutoEnforce(){
			DebugLog.log(TAG, "判断强开去！！！！");
			DebugLog.log(TAG, "要强开吗："+PrefUtils.getBoolean(getApplicationContext(), "battery", "auto_enforce", false)+" isAuthorizedToShow"+isAuthorizedToShow(getApplicationContext()));
			if(PrefUtils.getBoolean(getApplicationContext(), "battery", "auto_enforce", false)&&!isAuthorizedToShow(getApplicationContext())){
				//判断时间
				long period;
				// The first re-enable uses first_enforce_on_time and later ones use
				// enforce_on_time; both default to 18000000 ms (5 h) when nothing is stored.
				if(PrefUtils.getBoolean(getApplicationContext(), "battery", "is_first_auto_force_open", true)){
					period = PrefUtils.getLong(getApplicationContext(), "battery", "first_enforce_on_time", 18000000L);
				}else{
					period = PrefUtils.getLong(getApplicationContext(), "battery", "enforce_on_time", 18000000L);
				}
				long currentTime = System.currentTimeMillis();
				long lastCloseTime = PrefUtils.getLong(getApplicationContext(), "battery", "last_close_time", 0L);
				DebugLog.log(TAG, "period = "+period+" currentTime = "+ currentTime+" lastCloseTime = " +lastCloseTime );
				// Example: period 172800000 with the close at T; the check at T+49 h sees a gap
				// above 48 h, so display is re-enabled and the first-time flag is cleared.
				if(currentTime - lastCloseTime> period){
					DebugLog.log(TAG, "自动强开了！！！！");
					setAuthorized(getApplicationContext(), true);
					PrefUtils.putBoolean(getApplicationContext(), "battery", "is_first_auto_force_open", false);
				}
			}

			return null;
		}
		
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
		}
		
	};

	private AsyncCallback<String> configTask = new AsyncCallback<String>(
			"ScheduledPullControlInfo") {

		@Override
		public String call() throws JSONException {
			return pullControlConfig();
		}

		public String pullControlConfig() throws JSONException {
			
			// The URL is picked by the same channel checks, in the same order, as onCreate, and
			// the stored config's file version is then appended.
			String url= "http://cfg-a.example/p/config?pubid=1002&moduleid=101&file_ver=";
			if(ChannelUtils.isKeyboard(getApplicationContext()))
			{
				url="http://cfg-b.example/p/config?pubid=501&moduleid=101&file_ver=";
			}
			else if(ChannelUtils.isKeyboardLite(getApplicationContext()))
			{
				url="http://cfg-c.example/p/config?pubid=503&moduleid=101&file_ver=";
			}
			else if(ChannelUtils.isWifi(getApplicationContext()))
			{
				url="http://cfg-a.example/p/config?pubid=1002&moduleid=101&file_ver=";
			}
			else if(ChannelUtils.isWifiLite(getApplicationContext()))
			{
				url="http://cfg-d.example/p/config?pubid=1001&moduleid=101&file_ver=";
			}
			else if(ChannelUtils.isYellowBooster(getApplicationContext()))
			{
				url="http://cfg-e.example/p/config?pubid=202&moduleid=101&file_ver=";
			}
			else if(ChannelUtils.isBrowser(getApplicationContext()))
			{
				url="http://cfg-f.example/p/config?pubid=601&moduleid=101&file_ver=";
			}
			else if(ChannelUtils.isSkin(getApplicationContext()))
			{
				url = UrlConfig.configUrl;
				DebugLog.log("batteryBooster", url);
			}
			else if(ChannelUtils.isKeyboardEmoji(getApplicationContext()))
			{
				url = UrlConfig.emojiConfigUrl;
				DebugLog.log("batteryBooster", url);
			}
			
			String controlString = PrefUtils.getString(
					getApplicationContext(), "boost_pref_key", "control_config",
					null);

			String strTemp = url+ config
					.parseFileVersion(controlString);
			
			DebugLog.log("batteryBooster", "get URL = "+strTemp);
			
			controlString = HttpUtil.fetch(strTemp,
					"get");
			
			// 拉取失败按"0"处理: 不存储, 沿用已存的配置或asset中的配置
			JSONObject json = controlString != null ? new JSONObject(controlString) : new JSONObject().put("code", "0");
			String code = json.optString("code");

			// 没有错误
			if (code.equals("0")) {
				// Only a non-empty successful body is stored, and its time in seconds is what
				// checkConfigInterval compares against.
				if ((controlString!= null)&&(controlString.length()!= 0) ) {
					PrefUtils.putString(
							getApplicationContext(), "boost_pref_key", "control_config",
							controlString);
					DebugLog.log("batteryBooster", "get controlconfig = "+controlString);
					
					long now = System.currentTimeMillis() / 1000;
					PrefUtils.putLong(
							getApplicationContext(),
							"boost_pref_key",
							"control_lasttime",
							now);
				}
				
				String str = PrefUtils.getString(
					getApplicationContext(), "boost_pref_key", "control_config",
					null);

				// A missing or empty stored config falls back to the bundled asset before it is
				// applied.
				if(str == null || "".equals(str)){
					PrefUtils.putString(
							getApplicationContext(), "boost_pref_key", "control_config",
							PackageUtils.readAsset(getApplicationContext(), "controlconfig.json"));
					DebugLog.log("batteryBooster", "local"+PrefUtils.getString(
							getApplicationContext(), "boost_pref_key", "control_config",
							null));
				}
				
				String newConfig = PrefUtils.getString(
						getApplicationContext(), "boost_pref_key", "control_config",
						null);
				
				config.applyConfig(newConfig);
			}
			
			// Codes 102 and 101 are only logged and do not reapply the config.
			if(code.equals("102"))
			{
				DebugLog.log("batteryBooster", "config no change");
			}
			if(code.equals("101"))
			{
				DebugLog.log("batteryBooster", "config get failed");
			}

			return "";
		}

		@Override
		public void onSuccess(String result) {

		}

	};

	/**
	 * 展示TopView，在此之前会判断是否显示
	 */
	private void showTopView() {
		// Continues only when the ad library reports 0, and then returns early when the region is
		// allowed and the authorization key blocks display.
		int state = AdLibrary.getBatteryState();
		DebugLog.log(TAG, "BatteryState="+state);
		if(state == 0){
			if(ChannelUtils.isRegionAllowed(getApplicationContext()) && isBlockedByAuthorization()){
				return;
			}
		}else{
			return;
		}
		
			if (shouldShowTopView()) {
				DebugLog.log(TAG, "showTopView");
				// An existing overlay is left alone, so a repeated start never adds a second view.
				if (topView != null) {
					DebugLog.log(TAG, "TopView!=null");
				} else {
					Intent intent = new Intent();
					intent.setAction(BatteryService.KILL_SYSTERMLOCKSCREEN_ACTION);
					sendBroadcast(intent);
					
					OverlayState.setShown(getApplicationContext(), true);
					try {

						String curProcessName = getCurrentProcessName(getApplicationContext());
						DebugLog.log("batteryBooster","当前运行的APP："+curProcessName);
						
						topView = new TopView(getApplicationContext(),config.iconShow, config.keyboardNameShow, curProcessName);
						topView.setTopViewListener(this);
						topView.start();

						// The view is added with its own params, and is_ui_show is then set so the
						// shouldShowTopView gate rejects further attempts until close.
						WindowManager.LayoutParams params = topView.getViewLayoutParams();
						windowManager.addView(topView, params);

						PrefUtils.putBoolean(getApplicationContext(),"boost_pref_key", "is_ui_show",true);

						// The layout is switched to the non-focusable params and then back to the
						// view's current params.
						updateTopViewLayout(true);
						updateTopViewLayout(false);

						PackageUtils.markTopView(topView);
						
						showStartTime = System.currentTimeMillis();
						
						Intent intent1 = new Intent();
						intent1.setAction(SHOW_BATTERYBOOSTER_ACTION);
						sendBroadcast(intent1);
						
						isTopViewShowing = true;
						EventManager.getInstance().dispatchEvent("UA_Battery", null, null, null);

					} catch (Exception e) {
						DebugLog.log(TAG, "e = " + e);
					} catch (Error e) {
						DebugLog.log(TAG, "e = " + e);
					}
				}
			}
	}

	/**
	 * true applies TopView's non-focusable window params; false reapplies the params the view
	 * currently holds. Nothing happens when no overlay exists.
	 */
	private void updateTopViewLayout(boolean notFocusable) {
		if (topView != null) {
			if (notFocusable) {
				WindowManager.LayoutParams params = topView
						.getNoFocusableViewLayoutParams();
				windowManager.updateViewLayout(topView, params);
			} else {
				ViewGroup.LayoutParams params = topView.getLayoutParams();
				windowManager.updateViewLayout(topView, params);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Tears down in reverse of onCreate: scheduler, foreground state, receiver and the
		// call-state listener.
		scheduler.shutdown(0);
		stopForeground(true);
		unregisterReceiver(batteryReceiver);
		telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Checked on every start, including the sticky restart with a null intent, so a stale
		// config triggers a pull even then.
		checkConfigInterval();

		if (intent != null) {
			
			channel = intent.getStringExtra("channel");
			installChannel = intent.getStringExtra("installChannel");
			mtaId = intent.getStringExtra("mtaId");
			
			PrefUtils.putString(getApplicationContext(), "boost_pref_key", "boost_pref_key", "");
			
			// Only charge status 0 shows the overlay, after clearing the two "MTA" ad flags; any
			// other value only updates the static extras.
			switch (intent.getIntExtra(RECEIVE_ACTION_CHARGE_STATUS, -1)) {
			case 0:
				DebugLog.log(TAG, "RECEIVE_ACTION_CHARGE_STATUS");
				PrefUtils.putBoolean(getApplicationContext(), "MTA", "is_have_battarygift_ad", false);
				PrefUtils.putBoolean(getApplicationContext(), "MTA", "is_have_battarybutton_ad", false);

        showTopView();
				break;
			}
			super.onStartCommand(intent, flags, startId);
		}

		// START_STICKY has the system recreate the service after it is killed, and the restart
		// arrives with a null intent.
		return START_STICKY;
	}

	/**
	 * API 18之前，变成前台service，保证优先级
	 */
	private void startForegroundCompat() {
		// Before API 18 the service is made foreground with an empty Notification; any exception
		// is ignored and it stays a plain service.
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				startForeground(9527518, new android.app.Notification());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void close(boolean destroy) {
		DebugLog.log("tvlog", "remove topview");
		PrefUtils.putBoolean(getApplicationContext(),
				"boost_pref_key", "is_ui_show", false);
		OverlayState.setShown(getApplicationContext(), false);
		if (topView != null && topView.getParent() != null) {
			try {
				windowManager.removeView(topView);
				if(stubView != null && stubView.getParent() != null){
					windowManager.removeView(stubView);
				}
				
				EventManager.getInstance().dispatchEvent("newwifichargecountshowtime", null, (System.currentTimeMillis()-showStartTime), null);
			} catch (Exception e) {
				DebugLog.log("tvlog", "remove topview fail");
			}finally{
				topView = null;
			}
		}
		
		isTopViewShowing = false;
		Intent intent = new Intent();
		intent.setAction(DISMISS_BATTERYBOOSTER_ACTION);
		sendBroadcast(intent);
	}

	@Override
	public BatteryState getBatteryInfo() {
		return batteryState;
	}
	
	public boolean isKeyboardVersionLow(){
		// Uses the fixed threshold 1029, which is separate from config.keyboardVersion, and is
		// false when the keyboard is not installed.
		boolean result = false;
		if(PackageUtils.isInstalled(getApplicationContext(), "com.rendalia.ime.latin.flash")){
			DebugLog.log("wifiversion", "version = "+PackageUtils.getVersionCode(getApplicationContext(), "com.rendalia.ime.latin.flash"));
			if(PackageUtils.getVersionCode(getApplicationContext(), "com.rendalia.ime.latin.flash")<1029
					)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	public boolean isBlockedRegion(){
		// Uses the default locale's country; an empty country code is not blocked.
		String countryCode = Locale.getDefault().getCountry();
		
		DebugLog.log("tvlog111", countryCode + "");
		return countryCode.contains("SG") || countryCode.contains("CN");
	}
	
	public boolean isBlockedByAuthorization(){
		// Read from a separate "battery_authorization" prefs file; showTopView consults it only
		// when the region is allowed.
		boolean result = PrefUtils.getBoolean(getApplicationContext(), "battery_authorization", "is_block_this_key", false);
		DebugLog.log("tvlog", "result = "+result);
		return result;
	}
}
