package com.pelnero.application.ui;

/**
 * Posts work back to the egg activity through its synthetic accessor.
 */
final class AnEggRunnable implements Runnable {
    final AnEggWithSoManyColorsActivity activity;

    AnEggRunnable(AnEggWithSoManyColorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AnEggWithSoManyColorsActivity.access$2500(this.activity);
    }
}
