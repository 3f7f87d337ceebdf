/*
 * Shows the shared loading indicator over the web page screen with an empty message.
 * requestSuperLogin posts this to the UI thread just before it sends its request.
 */
package com.pelnero.application.more;

import com.pelnero.application.utils.AppUtils;

final class LoadingRunnable implements Runnable {

    final PelneroWebViewActicity activity;

    LoadingRunnable(PelneroWebViewActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.showLoading(activity, "", true);
    }
}
