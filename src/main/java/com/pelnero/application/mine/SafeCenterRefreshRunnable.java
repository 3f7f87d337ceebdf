/*
 * Runnable that calls notifyRefresh, posted by SafeCenterActivity.onRefresh through runOnUiThread.
 */
package com.pelnero.application.mine;

final class SafeCenterRefreshRunnable implements Runnable {
    final SafeCenterActivity owner;

    SafeCenterRefreshRunnable(SafeCenterActivity safeCenterActivity) {
        owner = safeCenterActivity;
    }

    @Override
    public final void run() {
        owner.notifyRefresh();
    }
}
