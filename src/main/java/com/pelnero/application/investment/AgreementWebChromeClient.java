/*
 * Mirrors the WebView's load progress on the agreement screen's progress bar. Each update sets the
 * bar's secondary progress; the bar is hidden at 100 and shown again when a later load reports
 * less.
 */
package com.pelnero.application.investment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AgreementWebChromeClient extends WebChromeClient {

	final PelneroAgreementActicity activity;

	AgreementWebChromeClient(PelneroAgreementActicity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setSecondaryProgress(newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			if(activity.progressBar.getVisibility() == View.GONE){
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
