/*
 * Robolectric tests of the version check. Main's launch, or the version item on the more page,
 * compares the app's 1.0 with the server's version. The result is a dialog recognised by its
 * update_sure button. Accepting a newer version starts UpdateService with an action for an
 * optional or a forced download. Each test runs that service itself and waits for an install
 * intent whose file is as long as the server's package. A forced update also shows a progress
 * screen and finishes main, and refusing a forced update finishes main too.
 */
package com.pelnero.application.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.more.MoreActivity;
import com.pelnero.application.service.ForceUpdateActivity;
import com.pelnero.application.service.UpdateService;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The update check on start and from the more page, the update dialog, and the downloads it starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.prepare();
        // With first-run cleared, launch opens main and so runs its update check.
        PelneroBaseApplication.setFirstRun(false);
    }

    /** The server's latest version; the app is 1.0. */
    private static void latest(double versionName, boolean forceUpdate) {
        // The server's version record is changed in place under its lock. Tests that skip this
        // keep the server's default, which the first test shows is newer than 1.0.
        synchronized (StubServer.class) {
            State.Version version = StubServer.state().version;
            version.versionName = versionName;
            version.forceUpdate = forceUpdate;
        }
    }

    private static List<Dialog> updateDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs with an update_sure button count, so dismissed dialogs and
            // other dialogs are left out.
            if (dialog.isShowing() && dialog.findViewById(R.id.update_sure) != null) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    private static Dialog updateDialog() {
        // The test waits for the first update dialog. If several are showing, the earliest listed
        // is taken.
        TestApp.waitUntil(() -> !updateDialogs().isEmpty());
        return updateDialogs().get(0);
    }

    /** Runs the UpdateService start the dialog asked for. */
    private void runUpdateService(String action) {
        // The click only asks for the service to start. The start intent is taken off the queue
        // and its action is checked. The service is then built and started by hand with start id
        // 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(action, start.getAction());
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
    }

    /** Waits for the install the download ends in: the server's package, saved whole. */
    private void awaitInstall() {
        TestApp.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Each poll takes one started activity off the queue, so unrelated starts are passed
            // over. A match needs a view intent of the package-archive type whose file length
            // equals the server's bytes, so a partial file fails.
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && "application/vnd.android.package-archive".equals(next.getType())
                    && new File(next.getData().getPath()).length() == packageSize();
        });
    }

    private static int packageSize() {
        synchronized (StubServer.class) {
            // This is the size of the package the server serves under this path, used as the
            // expected file length.
            return StubServer.state().files.get("download/pelnero-1.1.apk").bytes.length;
        }
    }

    @Test
    public void startOffersTheNewerVersionAndAcceptingDownloadsItInTheBackground() {
        TestApp.launch();
        Dialog dialog = updateDialog();
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("1. 修复已知问题\n2. 优化投资体验"));

        dialog.findViewById(R.id.update_sure).performClick();
        assertFalse(dialog.isShowing());
        // Accepting an optional update asks for the recomUpLoad action.
        runUpdateService("com.pelnero.application.recomUpLoad");
        awaitInstall();
    }

    @Test
    public void theSameVersionStaysQuietOnStartAndTheMorePageSaysNewest() {
        // The version equals the app's and forceUpdate is set. No dialog shows at launch despite
        // the flag, as the single dialog counted later proves.
        latest(1.0, true);
        Activity main = TestApp.launch();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Pager index 2 holds the mine_ll_loan item that opens the more page.
        main.findViewById(R.id.mine_ll_loan).performClick();
        MoreActivity more = TestApp.follow(main, MoreActivity.class);
        more.findViewById(R.id.versionUpdate).performClick();

        Dialog dialog = updateDialog();
        // Exactly one update dialog exists, the one from the more page, so launch showed none.
        assertEquals(1, updateDialogs().size());
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("已是最新版本"));
        dialog.findViewById(R.id.update_sure).performClick();
        assertFalse(dialog.isShowing());
        // Confirming only closes the dialog, and the more page stays open.
        assertFalse(more.isFinishing());
    }

    @Test
    public void aForcedUpdateDownloadsWithProgressThenInstallsAndQuits() {
        latest(1.1, true);
        Activity main = TestApp.launch();
        updateDialog().findViewById(R.id.update_sure).performClick();

        // A forced update asks for the forceUpLoad action. ForceUpdateActivity is then found among
        // main's starts.
        runUpdateService("com.pelnero.application.forceUpLoad");
        ForceUpdateActivity progress = TestApp.follow(main, ForceUpdateActivity.class);
        awaitInstall();
        // The progress screen reads 100% once the whole package is saved, and main is finishing.
        assertTrue(TestApp.texts(progress.getWindow().getDecorView()).contains("100%"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusingAForcedUpdateQuits() {
        latest(1.1, true);
        Activity main = TestApp.launch();
        Button refuse = (Button) updateDialog().findViewById(R.id.exit);
        // A forced dialog's exit button carries the quit text, and clicking it finishes main.
        assertEquals("退出", refuse.getText().toString());

        refuse.performClick();
        assertTrue(main.isFinishing());
    }
}
