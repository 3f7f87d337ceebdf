package com.pelnero.application.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.LogUtil;

/**
 * Retries the main page request after a failure; after more than two retries it reports the
 * failure and stops.
 */
final class HomeErrorListener implements Response.ErrorListener {

    final HomeFragment fragment;

    HomeErrorListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        if (fragment.retryCount > 2) {
            fragment.mainActivity.onLoadFailed();
            fragment.retryCount = 0;
            return;
        }
        if (fragment.mainActivity.needsRefresh()) {
            fragment.mainActivity.clearRefreshFlag();
        }
        // Retries right away with no delay; without a network, loadProductList sends nothing and
        // the retries stop.
        fragment.loadProductList();
        fragment.retryCount++;
        LogUtil.error("netWork", "net_work_error=" + error.getMessage());
        error.printStackTrace();
    }
}
