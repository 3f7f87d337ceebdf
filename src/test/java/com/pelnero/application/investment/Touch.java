package com.pelnero.application.investment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnero.application.TestApp;
import com.pelnero.application.view.PagerSlidingTabStrip;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper for the investing screens: taps and drags as a finger makes them. */
final class Touch {

    private Touch() {
    }

    /** Taps the visible text: the clickable view holding it, or the list row holding it. */
    static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + TestApp.texts(root));
        }
        // Climbs from the text to a clickable ancestor, or stops at a direct child of an
        // AdapterView, because list rows are tapped as rows.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        TestApp.tap(view);
    }

    /** Taps tab index of the main screen's tab strip. */
    static void tab(Activity main, int index) {
        PagerSlidingTabStrip strip = main.findViewById(com.pelnero.application.R.id.pager_tab_strip);
        // The strip's first child holds the tab views in order, so index counts from the left tab.
        TestApp.tap(((ViewGroup) strip.getChildAt(0)).getChildAt(index));
    }

    /** Drags a finger dy pixels (up when negative) down the middle of view, from near its edge. */
    static void drag(View view, int dy) {
        float x = view.getWidth() / 2f;
        // Starts near the far edge so the whole drag stays inside the view. For example, with a
        // height of 1000 and dy of -300, the drag runs from 900 to 600.
        float y = view.getHeight() * (dy < 0 ? 0.9f : 0.1f);
        TestApp.swipe(view, x, y, x, y + dy, 10, 16);
        // Gives fling and scroll animations a second to settle before the caller checks anything.
        TestApp.pass(1000);
    }

    /** Drags up across view (at most five times) until done holds, giving the server time to answer. */
    static void pullUntil(Activity activity, View view, BooleanSupplier done) {
        // There are at most five pulls, each followed by up to two seconds of polling.
        for (int i = 0; i < 5; i++) {
            AdapterView<?> list = list(view);
            if (list != null) {
                // The list must already show its last row, or a pull-up only scrolls instead of
                // asking for more.
                list.setSelection(list.getCount() - 1); // scrolled down to the last row first
                TestApp.pass(100);
            }
            // Drags four fifths of the height upward; a 500-pixel view gets a 400-pixel pull.
            drag(view, -view.getHeight() * 4 / 5);
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                TestApp.pass(50);
                if (done.getAsBoolean()) {
                    return;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("pulling up did not get there");
    }

    private static AdapterView<?> list(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        // Depth-first search; the first AdapterView found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The text a TextViewJustify draws. */
    static String justified(View view) {
        StringBuilder text = new StringBuilder();
        // Reads the private fields "lines" and "text" by name, so renaming them in TextViewJustify
        // breaks this.
        List<?> lines = ReflectionHelpers.getField(view, "lines");
        for (Object line : lines) {
            text.append((String) ReflectionHelpers.getField(line, "text"));
        }
        return text.toString();
    }

    /** The content of the dialog shown last. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so null means that no dialog is on screen.
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        // Skips both INVISIBLE and GONE subtrees, so hidden text can never be tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
