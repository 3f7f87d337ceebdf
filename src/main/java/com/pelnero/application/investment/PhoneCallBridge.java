/*
 * Lets JavaScript in a WebView call call(message), which shows that message in a cancelable dialog
 * through the helper passed in at construction.
 */
package com.pelnero.application.investment;

import android.webkit.JavascriptInterface;

import com.pelnero.application.DialogHelper;

public final class PhoneCallBridge {

    private DialogHelper dialogHelper;

    public PhoneCallBridge(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    /**
     * 供网页调用，显示对话框
     */
    @JavascriptInterface
    public final void call(final String message) {
        dialogHelper.showCancelableDialog(message);
    }

}
