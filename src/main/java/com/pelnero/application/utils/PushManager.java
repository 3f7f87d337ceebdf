/*
 * Registers the app with the Umeng push agent and routes each incoming push message to one of
 * three outputs: an in-app broadcast, a dialog activity, or a system notification. The device
 * token reaches sendDeviceToken as an ordered broadcast, either from init itself or later through
 * PushRegisterCallback. handleMessage reads a numeric op code from the message's custom JSON and
 * picks the output from the op and from whether this process is in the foreground. handleAction
 * does the same for the go_url action. Messages hidden from a signed-out user, and swiped-away
 * notifications, both end up as the delete broadcast carrying the message body.
 */
package com.pelnero.application.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.R;
import com.pelnero.application.mine.SystemNoticeActivity;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.ui.NotificationDialogActivity;
import com.pelnero.application.ui.NotificationUrlDialogActivity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    private static PushManager instance;

    private PushManager() {  }

    /**
     * Creates the single instance on first call. The second null check inside the class lock stops
     * two threads that both passed the first check from building two instances.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized(PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * The intent service and register callback are set before onAppStart and enable, so a token
     * issued during enable reaches PushRegisterCallback. A registration id cached from an earlier
     * run is forwarded at once with isRegister false; a fresh one arrives later through the
     * callback with isRegister true.
     */
    public final void init(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDebugMode(false);
        mPushAgent.setPushIntentServiceClass(UMengPushIntentService.class);
        registerCallback = new PushRegisterCallback(this, context);
        mPushAgent.setRegisterCallback(registerCallback);
        mPushAgent.onAppStart();
        mPushAgent.enable(registerCallback);
        String deviceToken = UmengRegistrar.getRegistrationId(context);
        if (!TextUtils.isEmpty(deviceToken)) {
            sendDeviceToken(context, deviceToken, false);
        }
    }

    /**
     * Held statically so the callback built in init stays referenced after init returns; each init
     * call replaces it.
     */
    public static IUmengRegisterCallback registerCallback;

    /**
     * setPackage limits this ordered broadcast to this app's own package. Receivers read
     * umeng_device_token, and umeng_device_token_regist tells a registration callback (true) from
     * a token already known at init (false).
     */
    static void sendDeviceToken(Context context, String deviceToken, boolean isRegister) {
        Intent intent = new Intent("com.pelnero.application.regist.devicetoken");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("umeng_device_token", deviceToken);
        bundle.putBoolean("umeng_device_token_regist", isRegister);
        intent.putExtras(bundle);
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * message.custom must be a JSON object string, or the constructor throws JSONException to the
     * caller. A missing op reads as 0, which matches no branch and is dropped when signed in.
     * Example: op 5, signed in, in the foreground sends the refresh broadcast; op 5 while signed
     * out sends the ignore broadcast instead.
     */
    public static void handleMessage(Context context, String body, UMessage message) throws JSONException {
        final JSONObject jsonObject = new JSONObject(message.custom);
        final int op = jsonObject.optInt("op");
        // Falls back to the given context when it has no application context, so the preferences
        // lookup still has a context.
        Context appContext = (context.getApplicationContext()) == null ? context : context.getApplicationContext();
        boolean logined = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("account_signin_type", false);
        // Only op 4 gets past a signed-out state; every other op becomes the delete broadcast with
        // is_ignore_umeng_message set to true.
        if ((!logined) && (op != 4)) {
            Intent intent = new Intent();
            putBodyExtra(body, intent);
            getInstance().sendIgnoreBroadcast(context, intent, true);
        } else {
            // In the foreground op 1 sends the logout broadcast. In the background it posts a
            // notification whose tap opens the activity chosen by getLaunchActivity.
            if (op==1)  {
                if (isAppInForeground(context)) {
                    sendActionBroadcast(context, "com.pelnero.application.logoutaction", body);
                } else {
                    showNotification(context, getLaunchActivity(context), 1, body, message, null, null);
                }
            } else if (op == 5) {
                if (isAppInForeground(context)) {
                    sendActionBroadcast(context, "com.pelnero.application.refresh", body);
                } else {
                    showNotification(context, getLaunchActivity(context), 5, body, message, null, null);
                }
            } else if (op == 10) {
                // Unlike ops 1 and 5, op 10 shows the generic dialog in the foreground instead of
                // broadcasting.
                if (!isAppInForeground(context))
                    showNotification(context, getLaunchActivity(context), 10, body, message, null, null);
                else
                    showDialog(context, NotificationDialogActivity.class, body, message.text, message.title, null);
            } else if (op == 4) {
                // optString gives an empty string for an absent key; with an empty url,
                // showNotification adds neither key_url nor key_title.
                String url  = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                if (!isAppInForeground(context)) {
                    showNotification(context, getLaunchActivity(context), 4, body, message, url, title);
                } else {
                    showDialog(context, NotificationUrlDialogActivity.class, body, message.text, title, url);
                }
            } else if (op >= 4 && op <= 9) {
                if (!isAppInForeground(context)) {
                    switch (op) {
                        case 8:
                        case 9:
                            showNotification(context, resolveActivity(context, SystemNoticeActivity.class), 9, body, message, null, null);
                            break;
                        default:
                            break;
                    }
                } else if (op == 8 || op == 9) {
                    showDialog(context, NotificationDialogActivity.class, body, message.text, message.title, null);
                }
            }
        }
    }

    /**
     * Handles only the go_url click action. The url and title come from the UMessage fields, not
     * the custom JSON. The notification is posted as op 4 so showNotification attaches key_url
     * when the url is non-empty.
     */
    public static void handleAction(Context context, String body, UMessage message, String action) {
        if ("go_url".equals(action)) {
            if (!isAppInForeground(context)) {
                showNotification(context, resolveActivity(context, PelneroWebViewActicity.class), 4, body, message, message.url, message.title);
            } else {
                showDialog(context, NotificationUrlDialogActivity.class, body, message.text, message.title, message.url);
            }
        }
    }

    /**
     * getMyMemoryState fills in importance for the calling process only; any exception is printed
     * and counts as background.
     */
    private static boolean isAppInForeground(Context context) {
        try {
            // 本进程在前台（有界面可见）才算应用在前台
            final ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(process);
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the tap intent for clz with body, op, text and title extras, plus key_url and
     * key_title only for op 4 with a non-empty url. Every notification uses id 1000, so a new push
     * replaces one still showing.
     */
    private static void showNotification(Context context,
                                         Class<?> clz, int op, String body, UMessage message, String url, String title) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (op == 4 && !TextUtils.isEmpty(url)) {
            bundle.putString("key_url", url);
            bundle.putString("key_title", title);
        }
        bundle.putString("body", body);
        bundle.putInt("op", op);
        // 重新登录等对话框读取的消息内容
        bundle.putString("ezuabo_extra_msg", message.text);
        bundle.putString("ezuabo_extra_tittle", message.title);
        intent.putExtras(bundle);
        intent.setClass(context, clz);
        // NEW_TASK lets a non-activity context start clz; CLEAR_TOP brings an existing instance of
        // clz forward and finishes activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ico_notify_small);
        builder.setContentTitle(message.title);
        // Trimming only non-empty text keeps a null text from throwing.
        builder.setContentText(TextUtils.isEmpty(message.text) ? message.text : message.text.trim());
        builder.setAutoCancel(true);
        builder.setTicker(message.ticker);
        // The fixed request code with FLAG_UPDATE_CURRENT makes a later notification overwrite the
        // extras of the earlier pending intent instead of adding a second one.
        builder.setContentIntent(PendingIntent.getActivity(context, R.id.notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The content pending intent is already built, so reusing the variable only sets up the
        // delete intent. Swiping the notification away sends the delete broadcast with the body
        // but without is_ignore_umeng_message.
        intent = new Intent("com.pelnero.application.delete");
        putBodyExtra(body, intent);
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Notification note = builder.build();
        // DEFAULT_ALL applies the default sound, vibration and lights to the built notification.
        note.defaults = Notification.DEFAULT_ALL;
        nm.notify(1000, note);
    }

    /**
     * 应用在前台时以对话框显示消息
     */
    private static void showDialog(Context context, Class<?> clz, String body, String msg, String title, String url) {
        // SINGLE_TOP reuses the dialog activity if it is already on top rather than stacking
        // another. NEW_TASK is needed because the caller's context need not be an activity. The
        // url extra is null for the generic dialog.
        Intent intent = new Intent(context, clz);
        intent.putExtra("body", body);
        intent.putExtra("ezuabo_extra_msg", msg);
        intent.putExtra("ezuabo_extra_tittle", title);
        intent.putExtra("ezuabo_extra_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns clz only when this process is in the foreground and PelneroBaseApplication reports
     * that activity open; otherwise it falls back to getLaunchActivity.
     */
    private static Class<?> resolveActivity(Context context, Class<?> clz) {
        final boolean appForegroundRun = isAppInForeground(context);
        final boolean isActivityRun = PelneroBaseApplication.isActivityOpen(clz);
        if (!appForegroundRun || !isActivityRun) {
            return getLaunchActivity(context);
        }
        return clz;
    }

    /**
     * Picks PelneroMainActivity when any running process name is a substring of this package name,
     * otherwise the splash activity, including when the list is null or empty. Example: process
     * com.pelnero.application matches package com.pelnero.application, but
     * com.pelnero.application:push does not, because the package name must contain the process
     * name.
     */
    private static Class<?> getLaunchActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        boolean appLive = false;
        List<ActivityManager.RunningAppProcessInfo> runningProcessInfo = manager.getRunningAppProcesses();
        if (runningProcessInfo != null && runningProcessInfo.size() > 0) {
            for (int i = 0; i < runningProcessInfo.size(); i++) {
                if (packageName.contains(runningProcessInfo.get(i).processName)) {
                    appLive = true;
                    break;
                }
            }
        }
        return appLive ? PelneroMainActivity.class : PelneroSplashActivity.class;
    }

    /**
     * Used for the ignore and delete intents, which carry only the body.
     */
    private static void putBodyExtra(String body, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString("body", body);
        intent.putExtras(bundle);
    }

    /**
     * Sends an unordered broadcast with no package set; receivers find the body under the same
     * body key as the other intents.
     */
    private static void sendActionBroadcast(Context context, String action, String body) {
        Intent intent = new Intent();
        intent.setAction(action);
        Bundle bundle = new Bundle();
        bundle.putString("body", body);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Rebuilds the intent as the delete broadcast, keeping only body and adding the ignore flag.
     * If the intent has no extras, getExtras returns null; the resulting exception is printed and
     * nothing is sent.
     */
    public static void sendIgnoreBroadcast(Context context, Intent intent, boolean isUmengMsg) {
        try {
            Bundle bundle = intent.getExtras();
            String body = bundle.getString("body");
            intent = new Intent("com.pelnero.application.delete");
            bundle = new Bundle();
            bundle.putString("body", body);
            bundle.putBoolean("is_ignore_umeng_message", isUmengMsg);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
