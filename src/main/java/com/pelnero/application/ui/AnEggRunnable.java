/*
 * Runnable that sets the egg activity's eggUnlocked flag, which AnEggFinishClickListener checks
 * before a click may finish the activity.
 */
package com.pelnero.application.ui;

/**
 * Unlocks the egg activity's finish button.
 */
final class AnEggRunnable implements Runnable {
    final AnEggWithSoManyColorsActivity activity;

    AnEggRunnable(AnEggWithSoManyColorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.eggUnlocked = true;
    }
}
