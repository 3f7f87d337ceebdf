/*
 * Download callbacks for UpdateService. Progress updates a notification; completion cancels it,
 * opens the saved APK with the package installer and stops the service for its start id.
 */
package com.pelnero.application.service;

import android.content.Intent;
import android.net.Uri;

import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DownloadListener;

/** Progress of a recommended update's download: shown in the notification bar; installs when done. */
final class NotificationProgressListener implements DownloadListener {
   final UpdateService service;
   final int startId;
   NotificationProgressListener(UpdateService service, int startId) {
      this.service = service;
      this.startId = startId;
   }

   @Override public final void onProgress(int progress) {
      AppUtils.showProgressNotification(service, progress, false);
   }

   @Override public final void onDownloaded(String savePath) {
      AppUtils.cancelNotification(service);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Needed to start an activity from a Service context, which has no task of its own.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.parse("file://" + savePath),
          "application/vnd.android.package-archive");
      service.startActivity(intent);
      // stopSelf(startId) stops the service only if no later start command has arrived.
      service.stopSelf(startId);
   }
}
