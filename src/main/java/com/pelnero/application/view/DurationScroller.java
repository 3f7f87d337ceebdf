/*
 * A Scroller that multiplies every startScroll duration by a settable factor, changing how long
 * page changes take without changing the distance scrolled.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 定制ViewPager的切换时间<br>
 */
public final class DurationScroller extends Scroller {
    private double durationScale = 1.0;
    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    public final void setDurationScale(double scale) {
        this.durationScale = scale;
    }
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A 600 ms duration at scale 2.5 becomes 1500 ms (truncated to int); the default scale of
        // 1.0 leaves durations unchanged.
        int scaleTime = (int) (duration * durationScale);
        super.startScroll(startX, startY, dx, dy, scaleTime);
    }
}
