/*
 * Orders keys by String.compareTo, that is by UTF-16 code unit, so "Zeta" sorts before "alpha" and
 * "channel_id" before "token".
 */
package com.pelnero.application.network;

import java.util.Comparator;

final class StringKeyComparator implements Comparator<String> {

  final com.pelnero.application.network.ApiClient client;

  StringKeyComparator(com.pelnero.application.network.ApiClient client) {
    this.client = client;
  }

  @Override
  public final int compare(String a, String b) {
    return a.compareTo(b);
  }
}
