package com.pelnero.application.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Support for the safety-centre and bank-card tests: the app started with a seeded user signed in,
 * and the screens reached as the user reaches them (mine tab, safety centre, pickers, dialogs).
 */
final class SafetyFlow {

    private SafetyFlow() {
    }

    /** The main screen of a fresh start with user signed in, on the mine tab. */
    static Activity mineTab(String user) {
        TestApp.prepare();
        // Clearing the first-run flag means the launch is not taken as a first run.
        PelneroBaseApplication.setFirstRun(false);
        TestApp.signIn(user);
        Activity main = TestApp.launch();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // One second of clock lets the mine tab load its data before callers read it.
        TestApp.pass(1000);
        return main;
    }

    /** The safety centre opened from the mine tab, its safety info loaded. */
    static SafeCenterActivity safeCenter(String user) {
        Activity main = mineTab(user);
        main.findViewById(R.id.mine_iv_safety).performClick();
        return open(main, SafeCenterActivity.class);
    }

    /** The safety centre opened while offline, so without safety info; the network is then back. */
    static SafeCenterActivity safeCenterOpenedOffline(String user) {
        Activity main = mineTab(user);
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored once the centre has been set up
        // without one.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.mine_iv_safety).performClick();
        // The centre is created and set up while offline, so its safety request runs with no
        // connection. The network returns only afterwards.
        SafeCenterActivity center = Robolectric.buildActivity(SafeCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        return center;
    }

    /** Creates the activity from started last (the safety centre with its safety info loaded). */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Building from the started intent keeps its extras, such as the tab a prompt asked for.
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        if (type == SafeCenterActivity.class) {
            // Only the safety centre waits for the safety bean; any other type is returned right
            // after setup.
            TestApp.waitUntil(() -> PelneroBaseApplication.getSafetyBean() != null);
        }
        return activity;
    }

    /** The rows of a list on screen. */
    static View row(Activity activity, int listId, int position) {
        // getChildAt counts only the rows laid out, so position is among the visible rows, not the
        // adapter's items.
        return ((ListView) activity.findViewById(listId)).getChildAt(position);
    }

    /** Picks position in the picker list showing last. */
    static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // No row view is passed; position doubles as the item id.
        list.performItemClick(null, position, position);
    }

    /** Clicks the button labelled text in the dialog showing last. */
    static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure lists the dialog's texts, so a changed label shows in the message.
        if (!click(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no " + text + " in " + TestApp.texts(dialog.getWindow().getDecorView()));
        }
    }

    private static boolean click(View view, String text) {
        // getText may be a styled CharSequence, so contentEquals compares its characters. The
        // search is depth-first and the first view that accepts the click wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The server's copy of a user (read under the server lock). */
    static State.User server(String user) {
        // Taken under the same lock the tests hold while changing server state.
        synchronized (StubServer.class) {
            return StubServer.state().userByNameOrPhone(user);
        }
    }

    /** The server's cards of a user. */
    static List<State.Card> cards(String user) {
        synchronized (StubServer.class) {
            return StubServer.state().cardsOf(StubServer.state().userByNameOrPhone(user));
        }
    }
}
