/*
 * Posted onto a wheel by addAnimatedWheel. Each run starts a new WheelAnimationThread, which reads
 * count and delay from here to schedule the steps; offset holds the value passed as spinDuration.
 */
package com.pelnero.application.ui;

import com.pelnero.application.view.antistatic.spinnerwheel.AbstractWheel;

final class WheelAnimationStarter implements Runnable {

    final HomeFragment fragment;

    final int count;

    final int delay;

    final int offset;

    final AbstractWheel wheel;

    WheelAnimationStarter(
            final HomeFragment fragment,
            final int count,
            final AbstractWheel wheel,
            final int offset,
            final int delay) {
        this.fragment = fragment;
        this.count = count;
        this.wheel = wheel;
        this.offset = offset;
        this.delay = delay;
    }

    @Override
    public final void run() {
        new WheelAnimationThread(this).start();
    }
}
