package com.pelnero.application.more;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the web page to the system, which opens the URL in the browser or
 * download manager.
 */
final class WebDownloadListener implements DownloadListener {

    final PelneroWebViewActicity activity;

    WebDownloadListener(PelneroWebViewActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
