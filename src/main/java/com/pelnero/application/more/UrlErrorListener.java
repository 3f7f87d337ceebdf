/*
 * Failure callback for superlogin. It only hides the loading indicator through ErrorHideRunnable
 * on the UI thread, and loads no page.
 */
package com.pelnero.application.more;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class UrlErrorListener implements ErrorListener {

    final PelneroWebViewActicity activity;

    UrlErrorListener(PelneroWebViewActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.runOnUiThread(new ErrorHideRunnable(this));
    }
}
