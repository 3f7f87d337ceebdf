/*
 * WebViewClient for PelneroWebViewActicity. It sends phone links to a confirm dialog, keeps other
 * links in the same WebView, updates the navigation icons after each page load and resends form
 * resubmissions without asking.
 */
package com.pelnero.application.more;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnero.application.utils.AppUtils;

final class PelneroWebViewClient extends WebViewClient {

    final PelneroWebViewActicity activity;

    PelneroWebViewClient(PelneroWebViewActicity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both "tel:4001234" and a bare numeric string such as "4001234" open the dialog. Anything
        // else loads in this WebView.
        if (url.startsWith("tel:") || AppUtils.isNumeric(url)) {
            // Every "tel:" substring is removed, so "tel:4001234" becomes "4001234"; bare numbers
            // pass through unchanged.
            String number = url.contains("tel:") ? url.replace("tel:", "") : url;
            activity.phoneDialer.showCancelableDialog(number);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView the URL was handled here.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.updateNavigationIcons();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Resubmission is always accepted, and the user is never asked.
        resend.sendToTarget();
    }

}
