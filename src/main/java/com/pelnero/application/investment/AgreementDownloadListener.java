package com.pelnero.application.investment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the agreement page to the system, which opens the URL in the browser
 * or download manager.
 */
final class AgreementDownloadListener implements DownloadListener {

	final PelneroAgreementActicity activity;

	AgreementDownloadListener(PelneroAgreementActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// The URL is handed over unchecked. startActivity throws ActivityNotFoundException when no
		// app handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
