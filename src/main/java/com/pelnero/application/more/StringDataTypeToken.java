/*
 * Gson type token. requestSuperLogin passes its getType() so the superlogin reply is parsed as
 * DataObject<String>.
 */
package com.pelnero.application.more;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class StringDataTypeToken extends TypeToken<DataObject<String>> {

    final PelneroWebViewActicity activity;

    StringDataTypeToken(PelneroWebViewActicity activity) {
        this.activity = activity;
    }
}
