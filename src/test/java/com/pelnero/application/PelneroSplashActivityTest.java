package com.pelnero.application;

import static org.junit.Assert.assertTrue;

import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.ui.PelneroTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash hands over to the tutorial on the first run, to the main screen later. */
@RunWith(RobolectricTestRunner.class)
public class PelneroSplashActivityTest {

    @Test
    public void firstStartShowsTheTutorialLaterOnesTheMainScreen() {
        // Leaves first-run set, so the splash goes to the tutorial.
        TestApp.prepare();
        assertTrue(TestApp.launch() instanceof PelneroTutorialActivity);

        // This is the state a seen tutorial leaves; the second launch goes past it.
        PelneroBaseApplication.setFirstRun(false);
        assertTrue(TestApp.launch() instanceof PelneroMainActivity);
    }
}
