/*
 * Error listener that discards every Volley error, so the member-center calls using it give no
 * callback or message on failure.
 */
package com.pelnero.application.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {

  final com.pelnero.application.network.ApiClient client;

  EmptyErrorListener(com.pelnero.application.network.ApiClient client) {
    this.client = client;
  }

  @Override
  public void onErrorResponse(VolleyError error) {

  }
}
