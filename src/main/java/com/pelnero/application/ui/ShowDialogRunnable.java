package com.pelnero.application.ui;

/**
 * One step of the wheel's starting animation: scrolls the wheel by one slot over the starter's
 * offset in milliseconds.
 */
final class ShowDialogRunnable implements Runnable {

    final WheelAnimationThread thread;

    ShowDialogRunnable(final WheelAnimationThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.starter.wheel.b(1, thread.starter.offset);
    }
}
