/*
 * Robolectric tests of the app's push handling. A message is injected through
 * PushAgent.deliverMessage, which hands it to the app's registered push intent service. Whether
 * the app is in front is set by listing one task and one process of a chosen importance in the
 * shadow ActivityManager. In the background a message becomes notification 1000, and tapping it
 * reopens PelneroMainActivity, which starts the screen the op names. In the foreground the app
 * starts a dialog or reloads instead. The last test follows the device token from registration
 * into preferences and a broadcast, and onto the server only once signed in.
 */
package com.pelnero.application.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceManager;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.SystemNoticeActivity;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.ui.NotificationDialogActivity;
import com.pelnero.application.ui.NotificationUrlDialogActivity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.ui.ReLoginDialogActivity;
import com.pelnero.stub.StubServer;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Push messages from the push stand-in through UMengPushIntentService and UMengMessageReceiver, and the device token. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.prepare();
        // With first-run cleared, launch opens main rather than the tutorial.
        PelneroBaseApplication.setFirstRun(false);
    }

    /** The push channel hands over a message; custom is the app's {"op":..} text. */
    private void push(String custom, String title, String text) throws Exception {
        // The body carries after_open go_custom with the op JSON in custom, and ticker repeats the
        // title.
        JSONObject body = new JSONObject().put("after_open", "go_custom").put("custom", custom)
                .put("title", title).put("text", text).put("ticker", title);
        // The fields are wrapped under body, the layout UMessage reads first.
        PushAgent.getInstance(app).deliverMessage(new JSONObject().put("body", body).toString());
        TestApp.waitUntil(() -> true);
    }

    /** The user is in the app. */
    private void inForeground() {
        running(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }

    /** The user has left the app; its task still exists. */
    private void inBackground() {
        running(RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    /** The app's task, listed (the phone lists an app its own tasks), and its process with importance. */
    private void running(int importance) {
        // Each call replaces both lists. A switch from background to foreground inside one test
        // therefore applies to the next push.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, PelneroMainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        // The process is matched to this app by package name and pid. Only the importance differs
        // between the two states.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    private Notification notification() {
        // The app posts push notifications under id 1000. The result is null when none was posted,
        // which the unknown-op test relies on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
    }

    /** Taps the notification and lets the main screen it opens pass the push on; returns what that starts. */
    private static Intent tap(Activity main, Notification notification) throws Exception {
        // Sending the PendingIntent starts main again. The new main passes the push on, and its
        // first started activity is taken off the queue and returned.
        notification.contentIntent.send();
        PelneroMainActivity opened = TestApp.follow(main, PelneroMainActivity.class);
        return shadowOf(opened).getNextStartedActivity();
    }

    @Test
    public void reLoginPushAsksToSignInAgain() throws Exception {
        TestApp.signIn("zhangsan");
        Activity main = TestApp.launch();
        inBackground();
        // Op 1 in the background posts a notification. Tapping it leads to ReLoginDialogActivity
        // with the outer text under ezuabo_extra_msg.
        push("{\"op\":1}", "账号提醒", "您的账号在另一台设备登录");
        Intent dialog = tap(main, notification());
        assertEquals(ReLoginDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("您的账号在另一台设备登录", dialog.getStringExtra("ezuabo_extra_msg"));

        inForeground();
        // The same op in the foreground posts no tap path. Main starts the dialog straight away.
        push("{\"op\":1}", "账号提醒", "您的账号在另一台设备登录");
        TestApp.follow(main, ReLoginDialogActivity.class);
    }

    @Test
    public void refreshPushInTheForegroundReloadsTheHomePage() throws Exception {
        TestApp.signIn("zhangsan");
        Activity main = TestApp.launch();
        // The home page must first show the project's current name, so the later check sees a
        // reload and not the first load.
        TestApp.waitUntil(() -> TestApp.texts(main.getWindow().getDecorView()).contains("稳盈车贷A"));
        inForeground();
        synchronized (StubServer.class) {
            // Project 101 is renamed on the server under its lock, so only a fresh fetch can show
            // the new name.
            StubServer.state().project(101).name = "稳盈车贷A新";
        }
        // Op 5 carries no title or text. In the foreground it only triggers the reload.
        push("{\"op\":5}", "", "");
        TestApp.waitUntil(() -> TestApp.texts(main.getWindow().getDecorView()).contains("稳盈车贷A新"));
    }

    @Test
    public void backgroundPushesAreNotificationsThatOpenTheWebPageOrTheNotices() throws Exception {
        TestApp.signIn("zhangsan");
        Activity main = TestApp.launch();
        inBackground();
        // Op 4 carries a url and its own title inside custom. The notification title comes from
        // the outer title, and the tap hands the url to the web page under key_url.
        push("{\"op\":4,\"url\":\"http://localhost:18080/html/activity.html\",\"title\":\"春季加息\"}", "活动", "加息活动开始了");
        Notification web = notification();
        assertEquals("活动", shadowOf(web).getContentTitle().toString());
        Intent page = tap(main, web);
        assertEquals(PelneroWebViewActicity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:18080/html/activity.html", page.getStringExtra("key_url"));

        // The app is still in the background here. Op 8 needs no extra fields, and its tap opens
        // the notices screen.
        push("{\"op\":8}", "回款提醒", "本月利息已到账");
        assertEquals(SystemNoticeActivity.class.getName(), tap(main, notification()).getComponent().getClassName());
    }

    @Test
    public void foregroundPushesShowTheUrlAndNoticeDialogs() throws Exception {
        TestApp.signIn("zhangsan");
        Activity main = TestApp.launch();
        inForeground();
        // In the foreground op 4 shows a dialog with custom's title and the outer text. Clicking
        // its view starts the page with the same url.
        push("{\"op\":4,\"url\":\"http://localhost:18080/html/activity.html\",\"title\":\"春季加息\"}", "活动", "加息活动开始了");
        NotificationUrlDialogActivity urlDialog = TestApp.follow(main, NotificationUrlDialogActivity.class);
        assertTrue(TestApp.texts(urlDialog.getWindow().getDecorView()).containsAll(List.of("春季加息", "加息活动开始了")));
        urlDialog.findViewById(R.id.view).performClick();
        Intent page = shadowOf(urlDialog).getNextStartedActivity();
        assertEquals("http://localhost:18080/html/activity.html", page.getStringExtra("key_url"));

        // Op 10 shows the plain notice dialog with the outer title and text.
        push("{\"op\":10}", "系统公告", "平台将于今晚维护");
        NotificationDialogActivity dialog = TestApp.follow(main, NotificationDialogActivity.class);
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).containsAll(List.of("系统公告", "平台将于今晚维护")));
    }

    @Test
    public void anUnknownOpIsDropped() throws Exception {
        TestApp.signIn("zhangsan");
        TestApp.launch();
        // No process importance is set in this test, and op 7 must post no notification.
        push("{\"op\":7}", "未知", "未知消息");
        assertNull(notification());

        // Empties the queue of activities started so far, so the last check sees only what the
        // next main starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened
        }
        // A main given op 7 in its intent must start nothing further.
        Intent stray = new Intent(app, PelneroMainActivity.class).putExtra("op", 7);
        PelneroMainActivity opened = org.robolectric.Robolectric.buildActivity(PelneroMainActivity.class, stray).setup().get();
        assertNull(shadowOf(opened).getNextStartedActivity());
    }

    @Test
    public void theDeviceTokenIsKeptSignedOutAndRegisteredOnceSignedIn() {
        TestApp.launch();
        // Registration is posted to the main looper after launch. The wait ends once the app has
        // stored the token under umeng_device_token in its default preferences.
        TestApp.waitUntil(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("umeng_device_token", "").isEmpty());
        // The app's copy must equal the token the SDK keeps in its own preferences.
        String token = UmengRegistrar.getRegistrationId(app);
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app).getString("umeng_device_token", ""));
        // This takes the first broadcast carrying the token. get() throws if none was sent.
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> intent.hasExtra("umeng_device_token")).findFirst().get();
        assertEquals(app.getPackageName(), sent.getPackage()); // the token goes to the app alone
        // While signed out, the server holds no token for the user.
        assertNull(deviceTokenOnServer());

        // After sign-in, a new launch uploads the same token, and the wait ends once the server
        // stores it.
        TestApp.signIn("zhangsan");
        TestApp.launch();
        TestApp.waitUntil(() -> token.equals(deviceTokenOnServer()));
    }

    private static String deviceTokenOnServer() {
        // Server state is read under the same lock the tests use to write it.
        synchronized (StubServer.class) {
            return StubServer.state().userByNameOrPhone("zhangsan").device_token;
        }
    }
}
