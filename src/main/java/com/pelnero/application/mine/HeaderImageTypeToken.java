/*
 * Captures the generic type DataObject<HeaderImageBean> so Gson can parse the response of the
 * avatar upload; the fragment reference is only stored.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.HeaderImageBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class HeaderImageTypeToken extends TypeToken<DataObject<HeaderImageBean>> {
    final MineFragment fragment;

    HeaderImageTypeToken(MineFragment fragment) {
        this.fragment = fragment;
    }
}
