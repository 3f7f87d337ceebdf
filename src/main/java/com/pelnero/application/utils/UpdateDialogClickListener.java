/*
 * Handles the two buttons of the update dialog for one UpdateBean. The confirm button does one of
 * three things: closes the dialog when a manual check finds nothing newer, starts UpdateService
 * with the bean to download it, or opens the installer for an APK already saved under the storage
 * dir's update folder. The exit button quits the app only for forced updates. Every path ends with
 * the dialog dismissed.
 */
package com.pelnero.application.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.service.UpdateService;
import com.pelnero.application.view.DialogHelper;

import java.io.File;

final class UpdateDialogClickListener implements View.OnClickListener {
    final UpdateManager owner;
    final UpdateManager.UpdateBean bean;
    final DialogHelper dialog;

    UpdateDialogClickListener(UpdateManager manager, UpdateManager.UpdateBean bean, DialogHelper dialog) {
        this.owner = manager;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_sure:
                // Evaluated only on manual checks. versionName is compared numerically with the
                // installed version parsed as a double, so 2.1 against "2.1" counts as not newer.
                // A version name such as 2.1.3 makes parseDouble throw NumberFormatException.
                if ((owner.manualCheck) && (this.bean.versionName <= Double.parseDouble(PelneroBaseApplication.getVersionName(owner.context)))) {
                    dialog.dismissDialog();
                    return;
                } else {
                    if (this.bean.forceUpdate) {
                        Intent intent = new Intent();
                        intent.setAction("com.pelnero.application.forceUpLoad");
                        intent.setClass(PelneroBaseApplication.getAppContext(), UpdateService.class);
                        intent.putExtra("data", bean);
                        PelneroBaseApplication.getAppContext().startService(intent);
                    } else {
                        if (this.bean.recomUpdate) {
                            // The file name is the text after the last slash, so .../files/app.apk
                            // gives app.apk. With no slash, lastIndexOf is -1 and the whole
                            // downloadUrl is used.
                            String fileName = bean.downloadUrl.substring(bean.downloadUrl.lastIndexOf("/") + 1);
                            File file = new File(AppUtils.getStorageDir() + "/update", fileName);
                            if (file.exists()) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                String absolutePath = file.getAbsolutePath();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.parse("file://" + absolutePath), "application/vnd.android.package-archive");
                                PelneroBaseApplication.getCurrentContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("com.pelnero.application.recomUpLoad");
                                intent.setClass(PelneroBaseApplication.getAppContext(), UpdateService.class);
                                intent.putExtra("data", bean);
                                PelneroBaseApplication.getAppContext().startService(intent);
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("com.pelnero.application.recomUpLoad");
                            intent.setClass(PelneroBaseApplication.getAppContext(), UpdateService.class);
                            intent.putExtra("data", bean);
                            PelneroBaseApplication.getAppContext().startService(intent);
                        }
                    }
                }
                break;
            case R.id.exit:
                if (bean.forceUpdate) {
                    PelneroBaseApplication.exitApp();
                }
                break;
        }
        // Reached after either case or any other view id; the early return above dismisses on its
        // own.
        dialog.dismissDialog();
    }
}
