/*
 * Advances the wheel one frame through scrollStep and posts itself again 16 ms later while
 * scrolling continues.
 */
package com.pelnero.application.view.antistatic.spinnerwheel;

/**
 * 逐帧推进滚轮的滚动，直到滚动结束
 */
final class WheelScrollRunnable implements Runnable {
    final AbstractWheel wheel;

    WheelScrollRunnable(AbstractWheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void run() {
        if (wheel.scrollStep()) {
            wheel.postDelayed(this, 16);
        }
    }
}
