/*
 * On a failed update request, hides the loading indicator only for manual checks; an automatic
 * check fails with no visible effect.
 */
package com.pelnero.application.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UpdateErrorListener implements Response.ErrorListener {
    final UpdateManager owner;
    UpdateErrorListener(UpdateManager manager) {
        this.owner = manager;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.owner.manualCheck)
            AppUtils.dismissLoading();
    }
}
