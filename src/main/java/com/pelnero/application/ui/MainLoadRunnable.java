package com.pelnero.application.ui;

/**
 * Marks the census animation as shown, then replays the home census wheels.
 */
final class MainLoadRunnable implements Runnable {
    final PelneroMainActivity activity;

    MainLoadRunnable(PelneroMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.animationShown = true;
        this.activity.homeFragment.refreshCensus();
    }
}
