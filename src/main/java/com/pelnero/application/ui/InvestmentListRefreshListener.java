package com.pelnero.application.ui;

import com.pelnero.application.view.RefreshListener;

/**
 * Passed to the refresh layout as its load-more listener; it handles no events of its own.
 */
final class InvestmentListRefreshListener implements RefreshListener {
    final InvestmentListFragment owner;

    InvestmentListRefreshListener(InvestmentListFragment owner) {
        this.owner = owner;
    }
}
