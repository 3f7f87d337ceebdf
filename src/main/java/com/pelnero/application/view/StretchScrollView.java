/*
 * ScrollView with a rubber-band stretch. When the view sits at its top or bottom edge and the
 * finger moves up, it scrolls its first child's content by 30% of the move. On release it hands
 * the remaining displacement to a handler in steps. Platform overscroll is switched off, so only
 * this effect shows.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 展开式头部滚动条
 */
public class StretchScrollView extends ScrollView {

    /**
     * First child, taken after inflation; while it is null, onTouchEvent only forwards events to
     * ScrollView.
     */
    View content;
    private float lastTouchY;
    boolean pulling = false;
    int releaseScrollY = 0;
    int releaseStep = 0;

    private Handler bounceHandler = new ScrollHandler(this);

    public StretchScrollView(Context context) {
        super(context);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        if (this.getChildCount() > 0) {
            content = this.getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down position is recorded here because a child that consumes the down event keeps it
        // from reaching onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (content != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    releaseScrollY = content.getScrollY();
                    if (releaseScrollY != 0) {
                        pulling = true;
                        // The bounce moves back in steps of one tenth of the displacement, at
                        // least 1 px. For example, 250 px gives a 25 px step sent to the handler
                        // as message 1.
                        releaseStep = (int) (this.releaseScrollY / 10.0f);
                        // The cast truncates toward zero, so any displacement under 10 px in size
                        // gives 0; signum restores the direction, so -7 px becomes a step of -1.
                        if (releaseStep == 0) {
                            releaseStep = Integer.signum(releaseScrollY);
                        }
                        bounceHandler.sendEmptyMessage(1);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    // Positive when the finger has moved up since the last event.
                    int deltaY = (int) (lastTouchY - y);
                    lastTouchY = y;
                    // maxScrollY is the maximum scroll. Stretching happens only when the view sits
                    // at its top or bottom edge.
                    int maxScrollY = content.getMeasuredHeight() - getHeight();
                    int scrollY = getScrollY();
                    boolean showScroll = false;
                    if (scrollY == 0 || scrollY == maxScrollY) {
                        showScroll = true;
                    }
                    if (showScroll) {
                        int contentScrollY = content.getScrollY();
                        // The ±400 bound is checked before scrolling, so one move can pass it: at
                        // 390, a delta of 50 adds 15 and reaches 405. A delta of 20 scrolls the
                        // content by 6 px.
                        if (deltaY > 0 && contentScrollY < 400 && contentScrollY > -400) {
                            content.scrollBy(0, (int) (deltaY * 0.3f));
                            pulling = false;
                        }
                    }
                    break;
            }
        }
        // Every event still reaches ScrollView, so normal scrolling runs alongside the stretch.
        return super.onTouchEvent(event);
    }
}
