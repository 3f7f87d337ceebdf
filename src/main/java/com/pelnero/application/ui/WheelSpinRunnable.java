/*
 * Posted by addDigitWheel after the wheel is added; calls wheel.scroll with the value given to
 * addDigitWheel and a fixed 3500 ms duration.
 */
package com.pelnero.application.ui;

import com.pelnero.application.view.antistatic.spinnerwheel.AbstractWheel;

final class WheelSpinRunnable implements Runnable {

    final int duration;

    final AbstractWheel wheel;

    final int digit;

    final HomeFragment fragment;

    WheelSpinRunnable(final HomeFragment fragment, final AbstractWheel wheel, final int digit) {
        this.fragment = fragment;
        this.wheel = wheel;
        this.digit = digit;
        duration = 3500;
    }

    @Override
    public final void run() {
        wheel.scroll(digit, duration);
    }
}
