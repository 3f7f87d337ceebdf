/*
 * Error listener for a SystemNoticeActivity string request with an empty body, so a failure
 * changes nothing and shows or logs nothing.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SystemNoticeErrorMessageHandler implements Response.ErrorListener {
    final SystemNoticeActivity owner;

    SystemNoticeErrorMessageHandler(SystemNoticeActivity systemNoticeActivity) {
        owner = systemNoticeActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
