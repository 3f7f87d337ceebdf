/*
 * Runs UpdateManager.downloadFile on a background thread with the first argument. Then, on the
 * main thread, it makes the returned file world-readable and hands its name to the owner's
 * progressCallback.
 */
package com.pelnero.application.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

final class DownloadTask extends AsyncTask<String, Integer, String> {
    final UpdateManager owner;
    DownloadTask(UpdateManager manager) {
        this.owner = manager;
    }

    @Override
    protected final String doInBackground(String... params) {
        return this.owner.downloadFile(params[0]);
    }

    @Override
    protected final void onPostExecute(String fileName) {
        super.onPostExecute(fileName);
        // A null or empty file name, or no callback set, means the finished download is not
        // reported.
        if (!TextUtils.isEmpty(fileName) && owner.progressCallback != null) {
            AppUtils.makeWorldReadable(new File(fileName));
            owner.progressCallback.onDownloaded(fileName);
        }
    }
}
