/*
 * Runs MultipartUploader.sendRequest in doInBackground, off the main thread. Then, on the main
 * thread, it parses the returned string with parseResponse and hands the result to the uploader's
 * listener.
 */
package com.pelnero.application.network;

import android.os.AsyncTask;

final class UploadTask extends AsyncTask {

  final MultipartUploader request;

  UploadTask(MultipartUploader request) {
    this.request = request;
  }

  @Override
  protected final String doInBackground(Object[] params) {
    return this.request.sendRequest();
  }

  @Override
  protected final void onPostExecute(Object result) {
    String response = (String) result;
    super.onPostExecute(response);
    if (this.request.listener != null) {
      Object parsed = this.request.parseResponse(response, this.request.type);
      this.request.listener.onResponse(parsed);
    }

  }
}
