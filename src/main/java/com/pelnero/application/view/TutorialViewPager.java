/*
 * ViewPager that watches for a leftward horizontal swipe while the current item index equals its
 * child count minus one, and reports it to a TutorialListener. A move counts when the finger has
 * travelled more than the touch slop to the left and the angle of the move from horizontal is
 * under angleLimit. In that case onInterceptTouchEvent takes over the gesture, and onTouchEvent
 * decides on release whether to call onSwipe.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TutorialViewPager extends ViewPager {

    private TutorialListener swipeListener;
    private int touchSlop;
    /**
     * Limit in radians, about 46 degrees from horizontal.
     */
    private static float angleLimit = 0.8f;
    private int downX;
    private int downY;
    private double swipeAngle;
    private boolean swiping = false;
    private boolean swipeTriggered = false;

    public TutorialViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TutorialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setSwipeListener(TutorialListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == (getChildCount() - 1)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, the same kind of values onTouchEvent stores on a
                    // down event.
                    downX = (int) ev.getRawX();
                    downY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) ev.getRawX();
                    int moveY = (int) ev.getRawY();
                    // atan2 of the vertical distance over the leftward distance gives 0 for a flat
                    // leftward move and nearly π/2 for a vertical one; moving 100 px left and 50
                    // px down gives about 0.46, which is under the limit.
                    this.swipeAngle = Math.atan2(Math.abs(moveY - downY), downX - moveX);

                    if (downX - moveX > touchSlop && this.swipeAngle < TutorialViewPager.angleLimit) {
                        return true;
                    }
                    this.swiping = false;
                    break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == (getChildCount() - 1)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = (int) ev.getRawX();
                    this.downY = (int) ev.getRawY();
                    this.swiping = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // onSwipe runs only when swipeTriggered is already true. The first qualifying
                    // release only arms it, the next qualifying release in a row fires it, and a
                    // release that is not a swipe disarms it.
                    if (this.swiping) {
                        if (this.swipeTriggered && this.swipeListener != null) {
                            this.swipeListener.onSwipe();
                        }
                        this.swipeTriggered = true;
                    } else {
                        this.swipeTriggered = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) ev.getRawX();
                    int moveY = (int) ev.getRawY();
                    this.swipeAngle = Math.atan2(Math.abs(moveY - this.downY), this.downX - moveX);

                    if (this.downX - moveX > this.touchSlop && this.swipeAngle < TutorialViewPager.angleLimit) {
                        this.swiping = true;
                    } else {
                        this.swiping = false;
                    }
                    // Move events reach ViewPager whether or not they count as a swipe, so paging
                    // still follows the finger.
                    return super.onTouchEvent(ev);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
