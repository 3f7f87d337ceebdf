package com.pelnero.application.ui;

/**
 * Runs the reset of the no-network dialog after the network came back.
 */
final class ResetDialogRunnable implements Runnable {
    final PelneroMainActivity activity;

    ResetDialogRunnable(PelneroMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Calls resetDialog when the runnable runs, not when it is posted.
        this.activity.resetDialog();
    }
}
