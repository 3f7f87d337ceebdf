/*
 * Handler for the main activity that acts only on message code 933, calling reloadIfConnected; it
 * ignores every other message.
 */
package com.pelnero.application.ui;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    final PelneroMainActivity activity;

    MainHandler(PelneroMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 933) {
            this.activity.reloadIfConnected();
        }

    }
}
