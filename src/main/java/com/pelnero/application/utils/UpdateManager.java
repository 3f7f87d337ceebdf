/*
 * Checks the server for a newer app version and downloads the install package. checkUpdate records
 * whether the user asked, shows a loading view for manual checks and sends the request, passing
 * this manager to its type token and listeners. downloadApk stores a progress listener and starts
 * a DownloadTask built on this manager. The manualCheck and progressCallback fields carry state
 * from those calls into the later callbacks, so each new call overwrites what the previous one
 * set.
 */
package com.pelnero.application.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.view.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新检查与安装包下载
 */
public class UpdateManager {
    Context context;
    /** 是否为用户手动检查（手动检查时显示加载框和“已是最新版本”） */
    boolean manualCheck;
    /**
     * Set by downloadApk and read by downloadFile to report progress; a later download replaces
     * it.
     */
    DownloadListener progressCallback;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 检查更新
     *
     * @param manual true：用户手动检查
     */
    public void checkUpdate(boolean manual) {
        manualCheck = manual;
        if (manual) {
            AppUtils.showLoading(context, "", true);
        }
        ApiClient.getInstance().request("service/update", new UpdateBeanTypeToken(this).getType(),
                new UpdateResponseListener(this), new UpdateErrorListener(this));
    }

    /**
     * 有新版本时显示更新对话框；没有新版本时只在手动检查时提示已是最新版本
     */
    void showUpdateDialog(UpdateBean bean) {
        if (bean == null) {
            return;
        }
        // Versions are compared as numbers: a server value of 1.3 against an app versionName of
        // "1.2" counts as newer. A versionName that is not a plain number, such as "1.2.3", makes
        // parseDouble throw NumberFormatException.
        boolean hasNewVersion = bean.versionName > Double.parseDouble(PelneroBaseApplication.getVersionName(context));
        // Automatic checks stay silent when there is nothing new; manual checks go on to show the
        // up-to-date message.
        if (!hasNewVersion && !manualCheck) {
            return;
        }
        DialogHelper dialog = new DialogHelper();
        View dialogView = View.inflate(context, R.layout.upload_dialog, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.update_message);
        Button sureButton = (Button) dialogView.findViewById(R.id.update_sure);
        Button exitButton = (Button) dialogView.findViewById(R.id.exit);
        if (hasNewVersion) {
            // A null or empty description keeps the layout's default message text.
            if (bean.description != null && bean.description.length() > 0) {
                messageView.setText(bean.description);
            }
            // 强制更新时拒绝即退出应用
            exitButton.setText(bean.forceUpdate ? R.string.pelnero_quit : R.string.pelnero_cancle);
        } else {
            // With no new version, the same dialog becomes a notice: one confirm button and no
            // exit button.
            messageView.setText(R.string.pelnero_version_newest);
            sureButton.setText(R.string.pelnero_confirm);
            exitButton.setVisibility(View.GONE);
        }
        // Both buttons share one listener, which receives the bean and the dialog.
        View.OnClickListener listener = new UpdateDialogClickListener(this, bean, dialog);
        sureButton.setOnClickListener(listener);
        exitButton.setOnClickListener(listener);
        dialog.showDialog(context, dialogView);
    }

    /**
     * 后台下载安装包
     */
    public void downloadApk(String url, DownloadListener listener) {
        progressCallback = listener;
        new DownloadTask(this).execute(url);
    }

    /**
     * 下载文件到 存储目录/update/ 下，进度按 0~1000 回调
     *
     * @return 文件路径，失败时为 ""
     */
    String downloadFile(String url) {
        HttpURLConnection connection = null;
        try {
            // Files go into an update folder under AppUtils.getStorageDir(), which is created on
            // first use.
            File dir = new File(AppUtils.getStorageDir() + "/update");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the URL's last path segment, so ".../app-2.apk" becomes app-2.apk.
            // An existing file with that name is overwritten.
            File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength returns -1 when the server sends no length, and then no progress is
            // reported.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            long done = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0 && progressCallback != null) {
                    // Progress is in thousandths: 512 of 2048 bytes gives 250. done is a long, so
                    // done * 1000 does not overflow int on large files.
                    progressCallback.onProgress((int) (done * 1000 / total));
                }
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a failed connection or file write, returns "" instead of a
            // path.
            return "";
        } finally {
            // Disconnects on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 服务器返回的版本信息
     */
    public static class UpdateBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 最新版本号，与应用的 versionName 按数值比较 */
        public double versionName;
        /** 是否强制更新 */
        public boolean forceUpdate;
        /** 是否推荐更新（可使用已下载的安装包） */
        public boolean recomUpdate;
        /** 安装包下载地址 */
        public String downloadUrl;
        /** 更新说明 */
        public String description;
    }
}
