/*
 * Success callback for superlogin. It hides the loading indicator, stores the returned URL in
 * activity.url, then loads it and clears history, form data and cache.
 */
package com.pelnero.application.more;

import com.android.volley.Response.Listener;
import com.pelnero.application.network.DataObject;

final class UrlResponseListener implements Listener<DataObject<String>> {

    final PelneroWebViewActicity activity;

    UrlResponseListener(PelneroWebViewActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<String> result) {
        activity.runOnUiThread(new SuccessHideRunnable(this));
        activity.url = result.getData();
        // With a null webView the URL is only stored, not loaded.
        if (activity.webView != null) {
            activity.webView.loadUrl(activity.url);
            activity.webView.clearHistory();
            activity.webView.clearFormData();
            activity.webView.clearCache(true);
        }
    }
}
