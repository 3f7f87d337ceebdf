/*
 * Captures DataObject<String> as a Gson TypeToken for parsing withdraw responses.
 */
package com.pelnero.application.investment;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class WithDrawStringType extends TypeToken<DataObject<String>> {
    final WithDrawActivity activity;

    WithDrawStringType(WithDrawActivity activity) {
        this.activity = activity;
    }
}
