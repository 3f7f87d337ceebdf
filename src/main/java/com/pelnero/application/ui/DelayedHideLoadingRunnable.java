/*
 * Dismisses the loading dialog through AppUtils; updateInvestments posts it to run 2000 ms after
 * rebinding the investment entries.
 */
package com.pelnero.application.ui;

import com.pelnero.application.utils.AppUtils;

final class DelayedHideLoadingRunnable implements Runnable {

    final HomeFragment fragment;

    DelayedHideLoadingRunnable(final HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        fragment.getActivity();
        AppUtils.dismissLoading();
    }
}
