/*
 * Checks which gesture-lock screen the first launched screen starts for a signed-in user by
 * reading the intent it queues: the lock type extra it carries, or no intent at all. Each test
 * changes one piece of the state setUp leaves.
 */
package com.pelnero.application.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.GestureLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every screen's resume asks a signed-in user for the gesture lock: to set one, or to unlock once a session. */
@RunWith(RobolectricTestRunner.class)
public class PelneroBaseActivityTest {

    @Before
    public void setUp() {
        TestApp.prepare();
        // Not the first run, so launch lands on the main screen rather than the tutorial.
        PelneroBaseApplication.setFirstRun(false);
        TestApp.signIn("zhangsan");
    }

    @Test
    public void aSavedPatternIsAskedForUntilUnlocked() {
        // With a pattern still saved, clearing the session's unlock flag must give lock type 3.
        PelneroBaseApplication.gestureUnlocked = false;
        assertEquals(3, lockScreenType(TestApp.launch()));
    }

    @Test
    public void withoutAPatternOneIsSetFirst() {
        // An empty saved pattern must give lock type 1.
        PelneroBaseApplication.setGestureLock("");
        assertEquals(1, lockScreenType(TestApp.launch()));
    }

    @Test
    public void onceUnlockedTheLockStaysAway() {
        assertNull(shadowOf(TestApp.launch()).peekNextStartedActivity());
    }

    private static int lockScreenType(Activity screen) {
        Intent lock = shadowOf(screen).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), lock.getComponent().getClassName());
        // getNextStartedActivity consumes the queued intent, and -1 marks a missing type extra.
        return lock.getIntExtra("ezuabo_gesture_type", -1);
    }
}
