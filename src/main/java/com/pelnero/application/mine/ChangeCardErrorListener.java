/*
 * Handles a failed card list request: it hides loading, logs the error and, if no adapter is
 * attached yet, creates one and sets it on the card list view.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class ChangeCardErrorListener implements Response.ErrorListener {
    final ChangeDeaultCardActivity activity;

    ChangeCardErrorListener(ChangeDeaultCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoading();
        LogUtil.error("netWork", " error = " + error.toString());
        // The null check keeps an adapter that already exists instead of replacing it.
        if (activity.cardAdapter == null) {
            activity.cardAdapter = new ChangeDeaultCardAdapter(activity);
            activity.cardListView.setAdapter(activity.cardAdapter);
        }
    }
}
