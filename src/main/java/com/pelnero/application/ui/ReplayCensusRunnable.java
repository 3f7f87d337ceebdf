package com.pelnero.application.ui;

/**
 * Marks the census animation as shown, then replays the home census wheels.
 */
final class ReplayCensusRunnable implements Runnable {
    final PelneroMainActivity activity;

    ReplayCensusRunnable(PelneroMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Set before the refresh, so anything refreshCensus reads already sees the animation as
        // shown.
        this.activity.animationShown = true;
        this.activity.homeFragment.refreshCensus();
    }
}
