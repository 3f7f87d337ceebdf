/*
 * Download callback for the forced update: each rise in progress is forwarded to the activity's
 * handler as a message. A finished download starts the package installer on the saved file and
 * then exits the app.
 */
package com.pelnero.application.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DownloadListener;

final class DownloadProgressListener implements DownloadListener {
   final ForceUpdateActivity activity;
    int lastProgress;
   DownloadProgressListener(ForceUpdateActivity activity) {
      this.activity = activity;
      lastProgress = 0;
   }

   @Override public final void onDownloaded(String savePath) {
      AppUtils.cancelNotification(PelneroBaseApplication.getAppContext());
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.parse("file://" + savePath),
          "application/vnd.android.package-archive");
      PelneroBaseApplication.getCurrentContext().startActivity(intent);
      PelneroBaseApplication.exitApp();
   }

   @Override public final void onProgress(int progress) {
      // Only rises are posted, but lastProgress is overwritten even on a drop. For example, after
      // 500 then 300, a following 310 is posted again.
      if (progress > lastProgress) {
         Message msg = Message.obtain();
         msg.what = 1;
         msg.arg1 = progress;
         activity.progressHandler.sendMessage(msg);
      }
      lastProgress = progress;
   }
}
