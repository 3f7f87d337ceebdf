package com.pelnero.application.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.ui.AnEggWithSoManyColorsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A secondary screen (here the easter egg, reached from the main screen's logo) closes on a swipe to the right. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    private Activity screen;
    private View decor;

    @Before
    public void setUp() {
        TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
        Activity main = TestApp.launch();
        View logo = main.findViewById(R.id.donut);
        // Six taps on the logo open the easter egg.
        for (int i = 0; i < 6; i++) {
            logo.performClick();
        }
        screen = TestApp.follow(main, AnEggWithSoManyColorsActivity.class);
        decor = screen.getWindow().getDecorView();
    }

    @Test
    public void draggingPastHalfTheWidthClosesTheScreen() {
        // 0.8 of the width is past the half-width threshold; 0.3 below stays short of it.
        drag(0.8f);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aShortDragSpringsBack() {
        drag(0.3f);
        assertFalse(screen.isFinishing());
        // A scroll back to 0 shows the content sprang back fully.
        assertEquals(0, ((ViewGroup) decor).getChildAt(0).getScrollX());
    }

    /** A slow drag to the right over part of the screen width, then the finger lifts. */
    private void drag(float part) {
        float y = decor.getHeight() / 2f;
        // 20 moves 50 ms apart make one second, slow enough to count as a drag and not a fling. It
        // starts 10 px from the left edge.
        TestApp.swipe(decor, 10, y, 10 + decor.getWidth() * part, y, 20, 50);
        // Robolectric lays the screen out but draws no frames; the layout slides on in its frames
        // (computeScroll), so they are drawn here as the display would, one each 16 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about a second for the slide to settle before the asserts.
        for (int frame = 0; frame < 60; frame++) {
            TestApp.pass(16);
            decor.draw(canvas);
        }
    }
}
