/*
 * Error path of the feedback request: it dismisses the loading dialog and logs the Volley error
 * under the tag netWork. No toast is shown and the page stays open.
 */
package com.pelnero.application.more;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class FeedbackErrorListener implements ErrorListener {

    final PelneroFeedbackActivity activity;

    FeedbackErrorListener(PelneroFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoading();
        LogUtil.error("netWork", " error = " + error.toString());
    }
}
