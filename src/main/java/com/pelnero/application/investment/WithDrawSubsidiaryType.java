/*
 * Captures DataObject<MyCapitalSubsidiary> as a Gson TypeToken, so the capital info response that
 * WithDrawSubsidiaryListener receives parses into that type.
 */
package com.pelnero.application.investment;

import com.pelnero.application.bean.MyCapitalSubsidiary;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class WithDrawSubsidiaryType extends TypeToken<DataObject<MyCapitalSubsidiary>> {
    final WithDrawActivity activity;

    WithDrawSubsidiaryType(WithDrawActivity activity) {
        this.activity = activity;
    }
}
