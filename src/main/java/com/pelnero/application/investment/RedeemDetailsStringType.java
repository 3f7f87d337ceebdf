/*
 * Captures DataObject<String> as a Gson TypeToken for parsing string responses on the redeem
 * details screen.
 */
package com.pelnero.application.investment;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class RedeemDetailsStringType extends TypeToken<DataObject<String>> {
    final RedeemDetailsActivity activity;

    RedeemDetailsStringType(RedeemDetailsActivity activity) {
        this.activity = activity;
    }
}
