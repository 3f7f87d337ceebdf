/*
 * Application subclass that also serves as a process-wide static store: the list of running
 * activities, the signed-in account and its safety details kept encrypted in default
 * SharedPreferences with in-memory caches, logout and account listener lists, and assorted
 * preference flags. onCreate must run before the static helpers, because it sets the appContext
 * and prefs they read. Logout clears stored and cached account data, then notifies callbacks and
 * drops session cookies. The class also reacts to connectivity broadcasts through a registered
 * receiver and sends the push device token to the server when signed in.
 */
package com.pelnero.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.pelnero.application.callback.ActionCallback;
import com.pelnero.application.callback.ResultCallback;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.bean.SwitcherBean;
import com.pelnero.application.mine.GestureLockActivity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.network.RequestQueueHolder;
import com.pelnero.application.reciever.NetworkChangeListener;
import com.pelnero.application.reciever.NetworkStateMonitor;
import com.pelnero.application.reciever.NetworkStatusReceiver;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.utils.AppKeys;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.CrashHandler;
import com.pelnero.application.utils.DesCipher;
import com.pelnero.application.utils.DisplayUtil;
import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PelneroBaseApplication extends Application implements NetworkChangeListener {

	/**
	 * Channel code read in onCreate and passed to the analytics configuration.
	 */
	public static String appChannel;
	public static boolean gestureUnlocked = false;
	/**
	 * Decoded account cached by getLogInBean; null means the next read decodes it again from
	 * prefs.
	 */
	private static LogInBean accountInfo;
	/**
	 * Cached safety details for the current user, read and written under infoLock.
	 */
	private static SaftetyBean safetyInfo;
	private static final Object infoLock = new Object();
	private static Context appContext;
	/**
	 * Set through setCurrentContext; onNetworkChanged casts it to the main activity and the
	 * re-login listener starts activities from it.
	 */
	private static Context currentContext;
	/**
	 * Held only in memory, so it is null in a new process until setSwitcherBean runs.
	 */
	private static SwitcherBean switcherInfo;

	public static boolean mainStopped = false;
	/**
	 * Builds a JSON-like error string with code 408 and a localized message; it reads appContext,
	 * so it only works after onCreate.
	 */
	public static String getTimeoutErrorJson() {
		return "{code:408, message:'"
				+ appContext.getResources().getString(R.string.net_params_error) + "'}";
	}

	public static String getNetworkErrorJson() {
		return "{code:405, message:'"
				+ appContext.getResources().getString(R.string.net_connection_error) + "'}";
	}

	/**
	 * Same code as getNetworkErrorJson, with a different message.
	 */
	public static String getServerErrorJson() {
		return "{code:405, message:'"
				+ appContext.getResources().getString(R.string.net_request_error) + "'}";
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Finishes every non-null registered activity and tells the analytics SDK the process is
	 * ending; it does not kill the process itself.
	 */
	public static void exitApp() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}

		MobclickAgent.onKillProcess(appContext);
	}

	/**
	 * Matches the exact class only, so a subclass of GestureLockActivity does not count as open.
	 */
	public static boolean isGestureLockActivityOpen() {
		boolean isActivityOpen = false;
		for (Activity activity : activities) {
			if (activity.getClass().equals(GestureLockActivity.class)) {
				isActivityOpen = true;
				break;
			}
		}
		return isActivityOpen;
	}

	/**
	 * Returns false for a null class; otherwise scans the whole list for an exact class match.
	 */
	public static boolean isActivityOpen(Class<?> clazz) {
		boolean isOpen = false;
		if (clazz != null) {
			for (Activity activity : activities) {
				if (clazz == activity.getClass()) {
					isOpen = true;
				}
			}
		}
		return isOpen;
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String version = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * The list holds strong references until removeActivity is called with the same activity.
	 */
	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Defaults to true when the key was never written, so a fresh install reports a first run
	 * until setFirstRun(false).
	 */
	public static boolean isFirstRun() {
		return prefs.getBoolean("key_first_run", true);
	}

	public static void setFirstRun(boolean isFirstRun) {
		prefs.edit().putBoolean("key_first_run", isFirstRun).commit();
	}

	/**
	 * A null bean is ignored. If encryption throws, the plain JSON is stored instead of hex.
	 * Clearing the cache makes the next getLogInBean decode exactly what was written.
	 */
	public static void saveLogInBean(LogInBean bean) {
		if (bean != null) {
			String json = gson.toJson(bean, LogInBean.class);
			try {
				json = new DesCipher().encryptToHex(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			prefs.edit().putString("account_information", json).commit();
			accountInfo = null;
		}
	}

	/**
	 * Returns the cached bean or decodes it from a key made of the prefix plus the current user
	 * name. On a decrypt or parse failure the stored entry is removed and null is returned, so the
	 * next call finds nothing.
	 */
	public static SaftetyBean getSafetyBean() {
		synchronized (infoLock) {
			if (safetyInfo != null) {
				return safetyInfo;
			} else {
				String json = prefs.getString("info_saftety" + getLogInBean().user_name, "");
				if (TextUtils.isEmpty(json)) {
					return null;
				} else {
					try {
						json = new DesCipher().decryptFromHex(json);
						safetyInfo = gson.fromJson(json, SaftetyBean.class);
					} catch (Exception e) {
						prefs.edit().remove("info_saftety" + getLogInBean().user_name).commit();
						e.printStackTrace();
						return null;
					}
					infoLock.notify();
					return safetyInfo;
				}
			}
		}
	}

	/**
	 * Returns null when nothing is stored, which includes after logout writes an empty string. If
	 * decryption throws, the undecrypted string is handed to Gson as is. No lock is taken here,
	 * unlike the safety bean.
	 */
	public static LogInBean getLogInBean() {
		if (accountInfo != null) {
			return accountInfo;
		} else {
			String json = prefs.getString("account_information", "");
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			try {
				json = new DesCipher().decryptFromHex(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogInBean result = gson.fromJson(json, LogInBean.class);
			accountInfo = result;
			return result;
		}
	}

	/**
	 * The key includes the current user name, so a signed-in account must already be stored; the
	 * cache is cleared so the next getSafetyBean re-reads it.
	 */
	public static void saveSafetyBean(SaftetyBean bean) {
		synchronized (infoLock) {
			if (bean != null) {
				String json = gson.toJson(bean, SaftetyBean.class);
				try {
					json = new DesCipher().encryptToHex(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				prefs.edit().putString("info_saftety" + getLogInBean().user_name, json).commit();
				safetyInfo = null;
				infoLock.notify();
			}
		}
	}

	/**
	 * Defaults to false when never set.
	 */
	public static boolean isAccountSignIn() {
		return prefs.getBoolean("account_signin_type", false);
	}

	public static String getVerificationCode() {
		return prefs.getString("signin_verification_code", "");
	}

	public static void setVerificationCode(String verificationCode) {
		prefs.edit().putString("signin_verification_code", verificationCode).commit();
	}

	/**
	 * The gesture lock is cleared before the account entry, because setGestureLock needs
	 * getLogInBean to find the user name; once the account is emptied and uncached it would write
	 * nothing.
	 */
	public static void logout() {
		safetyInfo = null;
		setGestureLock("");
		prefs.edit().putString("account_information", "").commit();
		accountInfo = null;
		// Also notifies the account listeners, before the logout callbacks run.
		setAccountSignIn(false);

		if (logoutListeners != null && logoutListeners.size() > 0) {
			for(int index = 0; index < logoutListeners.size(); index ++){
				ActionCallback listener = logoutListeners.get(index);
				listener.invokeAction();
			}
		}
		
		// Creates the cookie sync manager before session cookies are removed through
		// CookieManager.
		CookieSyncManager.createInstance(appContext);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
	}
	
	public static void notifyAccountListeners(){
		if(accountListeners != null && accountListeners.size() > 0){
			for(int i=0; i<accountListeners.size(); i++){
				accountListeners.get(i).notifyResult();
			}
		}
	}

	/**
	 * Every change of the flag, including the one from logout, notifies each account listener.
	 */
	public static void setAccountSignIn(boolean isSignIn) {
		prefs.edit().putBoolean("account_signin_type", isSignIn).commit();
		notifyAccountListeners();
	}

	/**
	 * The key is the user name plus a fixed suffix, e.g. user "u1" gives
	 * "u1pelnero_gesture_lock_". Nothing is written when no account is stored; an empty name only
	 * shows a toast.
	 */
	public static void setGestureLock(String pattern) {
		if (getLogInBean() != null) {
			String str = getLogInBean().user_name;
			if (!TextUtils.isEmpty(str)) {
				str = str + "pelnero_gesture_lock_";
				prefs.edit().putString(str, pattern).commit();
			} else {
				Toast.makeText(appContext, "系统错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Both lists skip duplicate adds, judged by equals, and are called in insertion order.
	 */
	private static List<ActionCallback> logoutListeners = new ArrayList<ActionCallback>();
	private static List<ResultCallback> accountListeners = new ArrayList<ResultCallback>();
	
	public static void addLogoutListener(ActionCallback listener){
		if(!logoutListeners.contains(listener)){
			logoutListeners.add(listener);
		}
	}
	
	public static void removeLogoutListener(ActionCallback listener){
		if(logoutListeners.contains(listener)){
			logoutListeners.remove(listener);
		}
	}
	
	public static void addAccountListener(ResultCallback listener){
		if(!accountListeners.contains(listener)){
			accountListeners.add(listener);
		}
	}
	
	public static void removeAccountListener(ResultCallback listener){
		if(accountListeners.contains(listener)){
			accountListeners.remove(listener);
		}
	}

	/**
	 * Returns an empty string when no pattern is saved or the user name is empty.
	 */
	public static String getGestureLock() {
		String str = getLogInBean().user_name;
		String pattern = "";
		if (!TextUtils.isEmpty(str)) {
			str = str + "pelnero_gesture_lock_";
			 pattern =  prefs.getString(str, "");
		} else {
			Toast.makeText(appContext, "系统错误", Toast.LENGTH_SHORT).show();
		}
		return pattern;

	}
	
	public static void saveLongPref(long value, String key){
		prefs.edit().putLong(key, value).commit();
	}
	
	/**
	 * A missing key reads as the current time rather than zero.
	 */
	public static long getLongPref(String key){
		return prefs.getLong(key, System.currentTimeMillis());
	}

	/**
	 * Caches the bean in memory and persists its two agreement flags, so the flags survive a
	 * restart while the bean does not.
	 */
	public static void setSwitcherBean(SwitcherBean switcherBean){
		switcherInfo = switcherBean;
		prefs.edit().putBoolean("pelnero_touzixieyi", switcherBean.touzixieyi).commit();
		prefs.edit().putBoolean("pelnero_zhifuxieyi", switcherBean.zhifuxieyi).commit();
	}
	
	public static SwitcherBean getSwitcherBean(){
		return switcherInfo;
	}
	
	public static boolean isTouziAgreementSigned() {
		return prefs.getBoolean("pelnero_touzixieyi", false);
	}
	
	public static boolean isZhifuAgreementSigned() {
		return prefs.getBoolean("pelnero_zhifuxieyi", false);
	}
	
	public static String getPhotoLastModifyTime(){
		return prefs.getString("pelnero_photo_last_modify_time", "");
	}
	
	public static void setPhotoLastModifyTime(String time){
		prefs.edit().putString("pelnero_photo_last_modify_time", time).commit();
	}

	private static List<Activity> activities = new ArrayList<Activity>();
	private static Gson gson = new Gson();
	private static SharedPreferences prefs = null;
	
	/**
	 * Finishes only activities whose class is exactly the given one.
	 */
	public static void finishActivitiesOf(Class clazz){
		for(Activity activity : activities){
			if(activity.getClass().equals(clazz)){
				activity.finish();
			}
		}
	}
	public static String getCurrentVersion(){
		return prefs.getString("pelnero_current_version", "");
	}

	public static void setCurrentVersion(String version){
		prefs.edit().putString("pelnero_current_version", version).commit();
	}
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		// Volley debug logging is turned off before the request queue is created.
		VolleyLog.DEBUG = false;
		RequestQueueHolder.init(appContext);

		appChannel = AppUtils.getChannelCode();
    	AnalyticsConfig.setAppkey(AppKeys.getAppSecret());
		AnalyticsConfig.setChannel(appChannel);
		AnalyticsConfig.enableEncrypt(true);
		MobclickAgent.updateOnlineConfig(appContext);
        // One receiver handles connectivity changes plus two app-specific broadcast actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.pelnero.application.toast");
        filter.addAction("com.pelnero.application.regist.devicetoken");
        
        
        registerReceiver(networkReceiver, filter);
        // The receiver reports network changes back to onNetworkChanged on this instance; the
        // monitor is then seeded with the current network type.
        networkReceiver.setStatusListener(PelneroBaseApplication.this);
        NetworkStateMonitor.getInstance().updateNetworkType(this);
        
        CrashHandler.getInstance().init(appContext);
        DisplayUtil.init(this);
        // Starts the activity registry empty for this process.
        activities.clear();
    }
    
    @Override
    public void onTerminate() {
    	unregisterReceiver(networkReceiver);
    	super.onTerminate();
    }

    private NetworkStatusReceiver networkReceiver = new NetworkStatusReceiver();

	private static String deviceToken = "";
	/**
	 * Any type other than 0 counts as a reconnect and is forwarded to the current context treated
	 * as the main activity; a null context is skipped.
	 */
	@Override
	public final void onNetworkChanged(int networkType) {
		// 0 means no network is available
		if (networkType != 0) {
			PelneroMainActivity mainActivity = (PelneroMainActivity)PelneroBaseApplication.currentContext;
			if(mainActivity != null){
				mainActivity.onNetworkReconnected();
			}
		}
	}

	public static Context getCurrentContext() {
		return PelneroBaseApplication.currentContext;
	}
	
	public static void setCurrentContext(Context mCurrentContext){
		PelneroBaseApplication.currentContext = mCurrentContext;
	}
	
	
	/**
	 * Shared listeners reused by every token request; both only log.
	 */
	private static Response.ErrorListener tokenErrorListener = new DeviceTokenErrorListener();
	private static Response.Listener<DataObject<String>> tokenResponseListener = new DeviceTokenResponseListener();
	/**
	 * A non-empty token is always remembered, but it is sent to "push/reg" only while signed in.
	 * An empty token neither changes the stored one nor triggers a request.
	 */
	public static void registerDeviceToken(String token){
		if(!TextUtils.isEmpty(token)){
			deviceToken = token;
		}
		
		if(isAccountSignIn() && !TextUtils.isEmpty(token)){
			ApiClient apiClient = ApiClient.getInstance();
			Type jsonType = new DeviceTokenResultType().getType();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("device_token", deviceToken);
			apiClient.doRequest("push/reg", params, jsonType,
					tokenResponseListener, tokenErrorListener);
		}
	}

}
