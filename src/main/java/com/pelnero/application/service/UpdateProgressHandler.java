/*
 * Applies progress messages whose what is 1 to the activity's bar and label. The label shows the
 * value divided by 10 with integer division, so 455 displays "45%".
 */
package com.pelnero.application.service;

import android.os.Handler;
import android.os.Message;

final class UpdateProgressHandler extends Handler {
   final ForceUpdateActivity activity;
   UpdateProgressHandler(ForceUpdateActivity activity) {
      this.activity = activity;
   }
   @Override public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
         int progress = msg.arg1;
         activity.progressBar.setProgress(progress);
         activity.percentView.setText(progress / 10 + "%");
      }
   }
}
