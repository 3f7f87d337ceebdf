package com.pelnero.application.investment;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnero.application.utils.AppUtils;

final class AgreementWebViewClient extends WebViewClient {

	final PelneroAgreementActicity activity;

	AgreementWebViewClient(PelneroAgreementActicity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A "tel:" URL or one made only of digits is dialled, with the "tel:" prefix stripped
	 * first. Everything else loads in the same WebView, and returning true keeps it out of
	 * external apps.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:") || AppUtils.isNumeric(url)) {
			if (url.contains("tel:")) {
				url = url.replace("tel:", "");
			}
			activity.appHelper.showCancelableDialog(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Updates the back and forward buttons after each page load.
		activity.updateNavButtons();
	}

	/**
	 * Always resends form data on reload without prompting the user.
	 */
	@Override
	public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
		resend.sendToTarget();
	}

}
