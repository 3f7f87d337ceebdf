/*
 * Runnable that ends the investment list's pull-refresh state by calling finishRefreshing on the
 * fragment's refresh layout.
 */
package com.pelnero.application.ui;

final class FinishRefreshRunnable implements Runnable {
    final InvestmentListFragment owner;

    FinishRefreshRunnable(InvestmentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refreshLayout.finishRefreshing();
    }
}
