/*
 * Error callback for the config request sent by MoreActivity. It does nothing on failure, so any
 * cached list already shown in onCreate stays on screen.
 */
package com.pelnero.application.more;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class ConfigErrorListener implements ErrorListener {

    final MoreActivity activity;

    ConfigErrorListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

    }
}
