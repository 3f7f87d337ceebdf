/*
 * Captures DataObject<String> as a full generic type so Gson can parse replies whose data is a
 * string.
 */
package com.pelnero.application.mine;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class AddBankStringTypeToken extends TypeToken<DataObject<String>> {
    final AddBankActivity activity;

    AddBankStringTypeToken(AddBankActivity activity) {
        this.activity = activity;
    }
}
