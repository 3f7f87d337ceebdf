package com.pelnero.application.ui;

/**
 * Runs the activity's load step, then refreshes the home census.
 */
final class MainLoadRunnable implements Runnable {
    final PelneroMainActivity activity;

    MainLoadRunnable(PelneroMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PelneroMainActivity.access$2900(this.activity);
        this.activity.homeFragment.refreshCensus();
    }
}
