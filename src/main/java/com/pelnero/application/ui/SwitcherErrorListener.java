/*
 * Only logs the failure and its stack trace; switcherLoaded stays false, so the next
 * loadProductList call requests the switcher settings again.
 */
package com.pelnero.application.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.LogUtil;

final class SwitcherErrorListener implements Response.ErrorListener {

    final HomeFragment fragment;

    SwitcherErrorListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        LogUtil.error("netWork", "net_work_error=" + error.getMessage());
        error.printStackTrace();
    }
}
