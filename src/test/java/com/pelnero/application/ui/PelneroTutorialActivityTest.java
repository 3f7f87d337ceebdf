/*
 * Robolectric tests of the first-run tutorial. Each test launches the app fresh through TestApp,
 * takes the tutorial's ViewPager, and drives it by clicks, a Back key event or synthetic swipes.
 * Each way out must finish the tutorial or start PelneroMainActivity, checked with TestApp.follow.
 * The start button and Back must also clear the first-run flag. Every gesture is followed by
 * TestApp.pass(1000), so the pager settles before the next gesture or read.
 */
package com.pelnero.application.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-run tutorial: four pages; the start button, Back or a swipe past the end opens main. */
@RunWith(RobolectricTestRunner.class)
public class PelneroTutorialActivityTest {

    private PelneroTutorialActivity tutorial;
    private ViewPager pager;

    @Before
    public void setUp() {
        // The cast holds only while prepare leaves the app on its first run. The other test
        // classes clear that flag after prepare to land on main instead.
        TestApp.prepare();
        tutorial = (PelneroTutorialActivity) TestApp.launch();
        pager = (ViewPager) tutorial.findViewById(R.id.tutorial_viewpager);
    }

    @Test
    public void theStartButtonOnTheFourthPageOpensMainForGood() {
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 0 to 2 hide the start button and only the last page, index 3, shows it, so the
        // button can be reached only at the end.
        for (int page = 0; page < 3; page++) {
            assertEquals(View.GONE, tutorial.pages.get(page).findViewById(R.id.start_button).getVisibility());
        }
        View start = tutorial.pages.get(3).findViewById(R.id.start_button);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();

        // The flag is cleared before main opens, so a later launch skips the tutorial.
        assertFalse(PelneroBaseApplication.isFirstRun());
        assertTrue(tutorial.isFinishing());
        TestApp.follow(tutorial, PelneroMainActivity.class);
    }

    @Test
    public void backOpensMain() {
        // Only an ACTION_DOWN is dispatched, and the tutorial must already react to it without a
        // matching ACTION_UP.
        tutorial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(PelneroBaseApplication.isFirstRun());
        TestApp.follow(tutorial, PelneroMainActivity.class);
    }

    /**
     * The pager counts a swipe on the last page only when the one before it was a swipe too: a
     * plain tap between them is no swipe.
     */
    @Test
    public void swipingOnPastTheLastPageOpensMain() {
        // Three swipes walk pages 0 to 3, and the loop index doubles as the expected current page
        // after each one.
        for (int page = 1; page <= 3; page++) {
            swipeLeft();
            assertEquals(page, pager.getCurrentItem());
        }
        // Arriving on the last page starts nothing by itself.
        assertNull(shadowOf(tutorial).peekNextStartedActivity());

        swipeLeft();
        float x = pager.getWidth() / 2f;
        float y = pager.getHeight() / 2f;
        // Zero steps and zero duration make this a tap, which breaks the run of swipes on the last
        // page.
        TestApp.swipe(pager, x, y, x, y, 0, 0); // a tap: down and up in one place
        TestApp.pass(1000);
        assertNull(shadowOf(tutorial).peekNextStartedActivity());
        // After the tap this swipe counts as a first one again, so it opens nothing, as the next
        // assert checks.
        swipeLeft();
        assertNull(shadowOf(tutorial).peekNextStartedActivity());
        // This is the second swipe in a row on the last page, so it finishes the tutorial.
        swipeLeft();

        assertTrue(tutorial.isFinishing());
        TestApp.follow(tutorial, PelneroMainActivity.class);
    }

    private void swipeLeft() {
        float y = pager.getHeight() / 2f;
        // The drag goes from 90% to 10% of the width at mid-height, moving the content left to the
        // next page. Where the tap passes zeros, this passes 10 and 10.
        TestApp.swipe(pager, pager.getWidth() * 0.9f, y, pager.getWidth() * 0.1f, y, 10, 10);
        TestApp.pass(1000);
    }
}
