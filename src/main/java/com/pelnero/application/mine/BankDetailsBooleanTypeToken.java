/*
 * Captures DataObject<Boolean> as a full generic type so Gson can parse replies whose data is a
 * boolean.
 */
package com.pelnero.application.mine;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class BankDetailsBooleanTypeToken extends TypeToken<DataObject<Boolean>> {
    final BankDetailsActivity activity;

    BankDetailsBooleanTypeToken(BankDetailsActivity activity) {
        this.activity = activity;
    }
}
