/*
 * Sends an action_928 broadcast and then finishes the gesture lock activity. The broadcast reaches
 * receivers for that action asynchronously.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.view.View;

final class GestureLockCloseListener implements View.OnClickListener {
    final GestureLockActivity activity;

    GestureLockCloseListener(GestureLockActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.sendBroadcast(new Intent("action_928"));
        this.activity.finish();
    }
}
