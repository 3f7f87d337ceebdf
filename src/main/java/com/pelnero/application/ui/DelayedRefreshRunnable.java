package com.pelnero.application.ui;

/**
 * Ends the pull-to-refresh animation once it runs.
 */
final class DelayedRefreshRunnable implements Runnable {
    final InvestmentListFragment owner;

    DelayedRefreshRunnable(InvestmentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refreshLayout.finishRefreshing();
    }
}
