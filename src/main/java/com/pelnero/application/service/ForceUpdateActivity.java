/*
 * Full-screen forced update: it reads the UpdateBean from the "data" extra and has UpdateManager
 * download the APK with a DownloadProgressListener. Progress reaches the bar and label through
 * progressHandler. The back button does nothing, so the user cannot leave the screen that way
 * while the download runs.
 */
package com.pelnero.application.service;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.utils.UpdateManager;
import com.pelnero.application.utils.UpdateManager.UpdateBean;

public class ForceUpdateActivity extends PelneroBaseActivity {
   private UpdateBean updateBean;
   ProgressBar progressBar;
   TextView percentView;
   /**
    * Built during field initialization on the thread that creates the activity, so progress
    * messages are handled on that thread's looper.
    */
   Handler progressHandler = new UpdateProgressHandler(this);

   @Override
   public void onBackPressed() {
      //ignore the back button
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // swallow key events with an unknown key code
      if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_forceupdate);
      setTitle(R.string.title_during_apk_update);
      updateBean =
          (UpdateBean) this.getIntent().getSerializableExtra("data");
      progressBar = (ProgressBar) findViewById(R.id.progress);
      percentView = (TextView) findViewById(R.id.progress_percent);

      // With no bean in the intent no download starts, and the progress views keep their initial
      // state.
      if (updateBean != null) {
         UpdateManager updateManager = new UpdateManager(this);
         updateManager.downloadApk(updateBean.downloadUrl, new DownloadProgressListener(this));
      }
   }
}
