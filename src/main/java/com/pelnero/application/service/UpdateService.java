package com.pelnero.application.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.UpdateManager;
import com.pelnero.application.utils.UpdateManager.UpdateBean;

/**
 * Update service: a forced update opens the download progress screen; a recommended one shows the
 * download progress in the notification bar.
 */
public class UpdateService extends Service {

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   /**
    * A null intent or a missing "data" extra does nothing. START_NOT_STICKY keeps the system from
    * restarting the service with a null intent.
    */
   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      UpdateBean bean = intent == null ? null : (UpdateBean) intent.getSerializableExtra("data");
      if (bean != null) {
         if ("com.pelnero.application.forceUpLoad".equals(intent.getAction())) {
            // forced update: the progress screen downloads by itself
            Intent activityIntent = new Intent(this, ForceUpdateActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("data", bean);
            startActivity(activityIntent);
            // The activity now owns the download, so this command is released at once.
            stopSelf(startId);
         } else if ("com.pelnero.application.recomUpLoad".equals(intent.getAction())) {
            // The notification starts at 0; NotificationProgressListener stops this startId when
            // the download ends.
            AppUtils.showProgressNotification(this, 0, true);
            new UpdateManager(this).downloadApk(bean.downloadUrl,
                new NotificationProgressListener(this, startId));
         }
      }
      return START_NOT_STICKY;
   }
}
