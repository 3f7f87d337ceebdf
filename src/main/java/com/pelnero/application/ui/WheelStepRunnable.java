package com.pelnero.application.ui;

/**
 * One step of the wheel's starting animation: scrolls the wheel by one slot over the starter's
 * offset in milliseconds.
 */
final class WheelStepRunnable implements Runnable {

    final WheelAnimationThread thread;

    WheelStepRunnable(final WheelAnimationThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        // Reads starter and offset when it runs, so each step uses the current offset.
        thread.starter.wheel.scroll(1, thread.starter.offset);
    }
}
