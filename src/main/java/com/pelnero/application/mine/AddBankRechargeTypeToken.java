/*
 * Captures DataObject<RechargeAddBankBean> as a full generic type so Gson can parse the add-card
 * recharge reply into that wrapper.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.RechargeAddBankBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class AddBankRechargeTypeToken extends TypeToken<DataObject<RechargeAddBankBean>> {
    final AddBankActivity activity;

    AddBankRechargeTypeToken(AddBankActivity activity) {
        this.activity = activity;
    }
}
