package com.pelnero.application.network;

import android.os.AsyncTask;

import com.android.volley.Response;

final class UploadTask extends AsyncTask {

  final MultipartUploader request;

  UploadTask(MultipartUploader request) {
    this.request = request;
  }

  @Override
  protected final String doInBackground(Object[] params) {
    // The blocking upload runs on the background thread; parsing happens later on the main thread.
    return this.request.sendRequest();
  }

  @Override
  protected final void onPostExecute(Object result) {
    String response = (String) result;
    super.onPostExecute(response);
    if (this.request.listener != null) {
      Object parsed;
      Response.Listener listener = this.request.listener;
      MultipartUploader request = this.request;
      // An empty response is parsed as the server-error JSON, so the listener always gets a value.
      parsed = request.parseResponse(response, request.type);
      listener.onResponse(parsed);
    }

  }
}
