/*
 * Exercises the mine tab against the stub server. It covers the signed-out header and entries, the
 * signed-in header and its timed refresh, and avatar changes through the album picker and crop
 * screen. Avatar tests call pickAndCrop, which mounts storage, picks an album image, keeps the
 * crop request in cropIntent and returns the crop's output file. The test writes what the crop
 * screen would write to that file, then answers cropIntent with RESULT_OK, which starts the
 * upload. Results are read from toasts, from the signed-in bean, and from stub state under its
 * class lock.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.network.DeviceInfo;
import com.pelnero.application.network.DeviceInfoManager;
import com.pelnero.application.signinregister.LoginActivity;
import com.pelnero.application.utils.SignUtils;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void signedOutTheEntriesLeadToLogin() {
        Activity main = MineTab.open(null);
        assertTrue(TestApp.texts(main.findViewById(R.id.ll_header)).contains("登录 / 注册"));
        // Without a user the transaction entry must start LoginActivity; go fails if another
        // screen starts.
        MineTab.go(main, R.id.rl_transaction, LoginActivity.class);
    }

    @Test
    public void signedInShowsTheAccountAndRefreshesAfterThreeMinutes() {
        Activity main = MineTab.open("zhangsan");
        assertTrue(TestApp.texts(main.findViewById(R.id.ll_header))
                .containsAll(List.of("张三", "zhangsan", "今日收益：0.00")));
        // The icon is compared by the resource it was created from, through MineTab.res.
        assertEquals(R.drawable.icon_xiaoxixiangqing1, MineTab.messageIcon(main));

        synchronized (StubServer.class) {
            StubServer.state().userByNameOrPhone("zhangsan").today_profit = 12.5;
        }
        // away for three minutes
        PelneroBaseApplication.saveLongPref(System.currentTimeMillis() - 181000, "pelnero_refresh_center");
        MineTab.leaveAndReturn(main);
        // The first return starts the refresh; the server's 12.5 reaches the bean formatted with
        // two decimals as "12.50".
        TestApp.waitUntil(() -> "12.50".equals(PelneroBaseApplication.getLogInBean().today_profit));
        // The header is checked after a second resume, when the bean already holds the new value.
        MineTab.leaveAndReturn(main);
        assertTrue(TestApp.texts(main.findViewById(R.id.ll_header)).contains("今日收益：12.50"));
    }

    @Test
    public void aPickedImageBecomesTheAvatar() throws Exception {
        Activity main = MineTab.open("zhangsan");
        byte[] picture = new byte[2048];
        // A fixed seed gives the same 2048 bytes on every run, so the downloaded image can be
        // compared byte for byte.
        new java.util.Random(7).nextBytes(picture);
        Files.write(pickAndCrop(main).toPath(), picture);
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());

        TestApp.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = PelneroBaseApplication.getLogInBean().header_img;
        synchronized (StubServer.class) {
            State.User user = StubServer.state().userByNameOrPhone("zhangsan");
            // The bean's URL must be the server base plus the path the server stored.
            assertEquals("http://localhost:18080/" + user.header_img, url);
            // The stored image time must differ from the seeded value, which shows the upload
            // updated it.
            assertNotEquals("1725160000", user.header_img_etime);
        }
        try (InputStream in = new URL(url).openStream()) {
            // The server must serve back exactly the bytes that were written.
            assertArrayEquals(picture, in.readAllBytes());
        }
        // (Robolectric's legacy decoder names the cache file a picture was read from)
        ImageView avatar = main.findViewById(R.id.header_layout);
        // The description ending in SignUtils.sign(url) ties the shown bitmap to the new URL
        // rather than the seeded avatar.
        TestApp.waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable && shadowOf(
                ((BitmapDrawable) avatar.getDrawable()).getBitmap()).getDescription().endsWith(SignUtils.sign(url)));
    }

    @Test
    public void aPhoneWithoutADeviceIdUploadsTheAvatarToo() throws Exception {
        Activity main = MineTab.open("zhangsan");
        DeviceInfo device = DeviceInfoManager.getInstance().getDeviceInfo();
        // DeviceInfo comes from a shared manager, so the id is saved here and restored in finally
        // for later tests.
        String id = device.deviceId;
        device.deviceId = null; // the phone gives none
        try {
            Files.write(pickAndCrop(main).toPath(), new byte[] {1, 2, 3});
            shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
            TestApp.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            device.deviceId = id;
        }
    }

    @Test
    public void aFailedUploadSaysSo() throws Exception {
        Activity main = MineTab.open("zhangsan");
        // An empty crop file makes the upload fail.
        pickAndCrop(main).createNewFile();
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());

        TestApp.waitUntil(() -> "头像上传失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the bean keeps the seeded avatar URL.
        assertEquals("http://localhost:18080/img/avatar_1.png", PelneroBaseApplication.getLogInBean().header_img);
    }

    @Test
    public void withoutStorageTheAvatarCannotChange() {
        Activity main = MineTab.open("zhangsan");
        // With storage unmounted, tapping change shows the "not enough storage" dialog instead of
        // the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        TestApp.tap(main.findViewById(R.id.lylt_change));
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("存储空间不足，请清理后再试"));
    }

    /**
     * Set by pickAndCrop and answered by each test. JUnit creates a new instance per test, so it
     * never carries over.
     */
    private Intent cropIntent;

    /** Picks an album image in the avatar picker; returns the file the crop screen is to write. */
    private File pickAndCrop(Activity main) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted and given free blocks so the picker gets past the check that
        // withoutStorageTheAvatarCannotChange trips.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        TestApp.tap(main.findViewById(R.id.lylt_change));
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mine_pick_album));
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The album pick must be started with request code 922.
        assertEquals(922, pick.requestCode);
        // Returning a media URI as the picked image makes the app start the crop screen next.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        // The crop request's output extra names the file the app reads after RESULT_OK.
        return new File(((Uri) cropIntent.getParcelableExtra("output")).getPath());
    }
}
