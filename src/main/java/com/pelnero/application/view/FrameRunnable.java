/*
 * Drives the Wave animation loop: each run recomputes the wave paths, requests a redraw and
 * reposts itself, aiming at about 60 frames per second.
 */
package com.pelnero.application.view;

/**
 * 将水波绘制的动作放在Runnable中<br>
 */
final class FrameRunnable implements Runnable {
    final Wave wave;

    FrameRunnable(Wave wave) {
        this.wave = wave;
    }

    @Override
    public final void run() {
        synchronized (wave) {
            long start = System.currentTimeMillis();
            wave.computeWave();
            wave.invalidate();
            // 1000 / 60 is the integer 16 ms. If a frame took 5 ms, the next run is posted 11 ms
            // later; an overrun is clamped to 0.
            long delay = (1000 / 60) - (System.currentTimeMillis() - start);
            wave.postDelayed(this, delay >= 0 ? delay : 0);
        }
    }
}
