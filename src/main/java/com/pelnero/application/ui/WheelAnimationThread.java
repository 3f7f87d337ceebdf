/*
 * Posts count WheelStepRunnable steps onto the wheel at delay times i milliseconds, e.g. count 2
 * and delay 1400 give steps at 1400 and 2800 ms.
 */
package com.pelnero.application.ui;

final class WheelAnimationThread extends Thread {

    final WheelAnimationStarter starter;

    WheelAnimationThread(final WheelAnimationStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        try {
            for (int i = 1; i <= starter.count; i++) {
                starter.wheel.postDelayed(
                        new WheelStepRunnable(this), starter.delay * i);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
