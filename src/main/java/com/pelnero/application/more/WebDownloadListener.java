/*
 * Each download from the web view activity becomes an ACTION_VIEW intent for its URL; user agent,
 * disposition, type and length are ignored.
 */
package com.pelnero.application.more;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给系统处理，由浏览器或下载管理器打开该地址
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
        // startActivity throws ActivityNotFoundException if no app handles the URI.
        activity.startActivity(intent);
    }
}
