/*
 * Callback for download progress values and the finished file's name.
 */
package com.pelnero.application.utils;

public interface DownloadListener {

    void onProgress(int progress);

    void onDownloaded(String fileName);

}
