/*
 * Feeds page load progress (0 to 100) into the activity's bar as secondary progress. The bar hides
 * at 100 and shows again once a later load reports less than 100.
 */
package com.pelnero.application.more;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

    final PelneroWebViewActicity activity;

    ProgressChromeClient(PelneroWebViewActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setSecondaryProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
