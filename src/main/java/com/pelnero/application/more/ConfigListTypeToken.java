/*
 * Gson type token. MoreActivity passes its getType() to the request so the reply is parsed as
 * DataObject<List<ConfigBean>>, keeping the generic element type.
 */
package com.pelnero.application.more;

import com.pelnero.application.bean.ConfigBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ConfigListTypeToken extends TypeToken<DataObject<List<ConfigBean>>> {

    final MoreActivity activity;

    ConfigListTypeToken(MoreActivity activity) {
        this.activity = activity;
    }
}
