/*
 * Load-more listener for the investment list; onLoadMore is empty, so reaching the end of the list
 * loads nothing further.
 */
package com.pelnero.application.ui;

import com.pelnero.application.view.LoadMoreListener;

final class InvestmentListLoadMoreListener implements LoadMoreListener {
    final InvestmentListFragment owner;

    InvestmentListLoadMoreListener(InvestmentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
    }
}
