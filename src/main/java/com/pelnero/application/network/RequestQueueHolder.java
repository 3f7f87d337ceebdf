/*
 * Holds one app-wide Volley RequestQueue. init must be called before getQueue, which otherwise
 * throws IllegalStateException; each init call builds a new queue and replaces the old one.
 */
package com.pelnero.application.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestQueueHolder {

  private static RequestQueue queue;

  /**
   * Init.
   *
   * @param context the context
   */
  public static void init(Context context) {
    queue = Volley.newRequestQueue(context);
  }

  /**
   * Gets queue.
   *
   * @return the queue
   */
  public static RequestQueue getQueue() {
    if (queue == null) {
      throw new IllegalStateException("RequestQueue not initialized");
    } else {
      return queue;
    }
  }
}
