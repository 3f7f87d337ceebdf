/*
 * Hides the loading indicator after superlogin succeeds. UrlResponseListener posts it to the UI
 * thread, pairing it with LoadingRunnable from requestSuperLogin.
 */
package com.pelnero.application.more;

import com.pelnero.application.utils.AppUtils;

final class SuccessHideRunnable implements Runnable {

    final UrlResponseListener responseListener;

    SuccessHideRunnable(UrlResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoading();
    }
}
