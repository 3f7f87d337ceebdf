/*
 * Captures DataObject<List<Bank>> as a full generic type so Gson can parse the card list reply and
 * keep the Bank element type.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.SaftetyBean.Bank;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ChangeCardListTypeToken extends TypeToken<DataObject<List<Bank>>> {
    final ChangeDeaultCardActivity activity;

    ChangeCardListTypeToken(ChangeDeaultCardActivity activity) {
        this.activity = activity;
    }
}
