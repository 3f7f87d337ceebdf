/*
 * TypeToken that lets Gson parse a DataObject<LogInBean> member-center response; the client field
 * is only stored.
 */
package com.pelnero.application.network;

import com.pelnero.application.bean.LogInBean;
import com.google.gson.reflect.TypeToken;

final class CenterTypeToken extends TypeToken<DataObject<LogInBean>> {

  final com.pelnero.application.network.ApiClient client;

  CenterTypeToken(com.pelnero.application.network.ApiClient client) {
    this.client = client;
  }
}
