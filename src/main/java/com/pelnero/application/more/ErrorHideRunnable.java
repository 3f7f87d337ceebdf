/*
 * Hides the loading indicator. UrlErrorListener posts this to the UI thread when the superlogin
 * request fails, undoing what LoadingRunnable showed.
 */
package com.pelnero.application.more;

import com.pelnero.application.utils.AppUtils;

final class ErrorHideRunnable implements Runnable {

    final UrlErrorListener errorListener;

    ErrorHideRunnable(UrlErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoading();
    }
}
