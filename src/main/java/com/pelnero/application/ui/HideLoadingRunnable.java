/*
 * Dismisses the loading dialog through AppUtils; showMainPage posts it to run 2000 ms after
 * filling banners, census and investments.
 */
package com.pelnero.application.ui;

import com.pelnero.application.utils.AppUtils;

final class HideLoadingRunnable implements Runnable {

    final HomeFragment fragment;

    HideLoadingRunnable(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getActivity();
        AppUtils.dismissLoading();
    }
}
