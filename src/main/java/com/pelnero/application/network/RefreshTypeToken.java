/*
 * TypeToken giving Gson the DataObject<LogInBean> type for addRefreshCallback's request; client is
 * only stored.
 */
package com.pelnero.application.network;

import com.pelnero.application.bean.LogInBean;
import com.google.gson.reflect.TypeToken;

final class RefreshTypeToken extends TypeToken<DataObject<LogInBean>> {

  final ApiClient client;

  RefreshTypeToken(ApiClient client) {
    this.client = client;
  }
}
