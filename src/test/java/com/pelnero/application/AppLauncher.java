package com.pelnero.application;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelnero.application.ui.PelneroTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone does, in Robolectric, against the server the README starts: the
 * launcher activity, then whatever the splash hands over to. Prints each screen that shows with
 * its visible texts and writes a PNG of it to target/launcher/. The first start of a fresh install
 * shows the tutorial (its first and last page); Back (like its start button) opens the main
 * screen, and the next start goes straight there. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a fixed device id give every run the same phone identity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("865000000000001");

        Activity first = TestApp.launch();
        show("1-first-start", first);
        // Only the first start of a fresh install lands on the tutorial.
        if (first instanceof PelneroTutorialActivity) {
            ((ViewPager) first.findViewById(R.id.tutorial_viewpager)).setCurrentItem(3, false);
            show("1-tutorial-last-page", first);
            first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Lets the main screen start before it is followed.
            TestApp.pass(1000);
            show("2-after-tutorial", TestApp.follow(first, null));
        }
        // A second start, which should skip the tutorial.
        show("3-next-start", TestApp.launch());
    }

    private static void show(String name, Activity activity) throws Exception {
        // Waits for the server, runs TestApp.pass(4000), then waits again, so replies started
        // during that pass are handled too.
        settle();
        TestApp.pass(4000);
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("[screen " + name + "] " + activity.getClass().getSimpleName());
        System.out.println("  texts: " + TestApp.texts(root));
        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/launcher");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list spans all screens, so only dialogs still showing and owned by
            // this activity are printed.
            if (dialog.isShowing() && ownedBy(dialog.getContext(), activity)) {
                System.out.println("  dialog: " + TestApp.texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    private static boolean ownedBy(Context context, Activity activity) {
        // A dialog's context may wrap the activity, so unwrap until the activity or a non-wrapper
        // is reached.
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /** Gives the server two seconds to answer, running what its replies start. */
    private static void settle() {
        long end = System.currentTimeMillis() + 2000;
        // Waits on wall-clock time, so the two seconds are real time.
        TestApp.waitUntil(() -> System.currentTimeMillis() > end);
    }
}
